/*
 * Backs the image grid of AnnounceAddActivity, in which mData holds the picked image paths or URLs
 * followed by an empty string that renders as the add button. progressList parallels the real
 * entries: true for http URLs, which show no loading indicator, and false for local files. Each
 * local file gets a FileUploadTask once, tracked in hasUpList, and the task receives this adapter
 * and the cell position. Deleting a cell updates this adapter's lists and the activity's static
 * imageUrls, pathSet and pathCount. The add button hides the keyboard, checks the nine-image limit
 * and requests permissions, then hands the popup to OnSelectImageBtnClick. The popup's camera and
 * album choices start their screens on the activity, which gets the result.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.common.util.ToastHelper;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.activity.AnnounceAddActivity;
import com.nd.cloudoffice.announcement.utils.Constants;
import com.nd.cloudoffice.announcement.utils.FileUploadTask;
import com.nd.cloudoffice.announcement.utils.FileUtils;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AnnounceImageAdapter extends BaseAdapter {

    /**
     * Always ends with the "" entry for the add button; real entries come before it.
     */
    public List<String> mData = new ArrayList<>();
    /**
     * Index i matches mData index i for every real entry; the trailing "" has no entry here.
     */
    public List<Boolean> progressList = new ArrayList<>();

    /**
     * Local paths whose upload has already been started, so rebinding a cell does not upload
     * twice.
     */
    private List<String> hasUpList = new ArrayList<>();
    private Context mContext;
    private PopupWindow pop;
    private FileUploadTask mFileUploadTask;
    private OnSelectImageBtnClick onSelectImageBtnClick;

    public AnnounceImageAdapter(Context context, OnSelectImageBtnClick onSelectImageBtnClick) {
        this.mContext = context;
        mData.add("");
        hasUpList.clear();
        // initPopupWindow casts the context to AnnounceAddActivity, so the adapter must be built
        // with that activity.
        initPopupWindow();
        this.onSelectImageBtnClick = onSelectImageBtnClick;
    }

    public void addData(List<String> urls) {
        // The "" entry is dropped before appending and added back at the end. Example: mData
        // ["a",""] with addData(["a","b"]) gives ["a","b",""] and one new progressList entry, for
        // "b".
        mData.remove(mData.size() - 1);
        for (String url : urls) {
            if (!mData.contains(url)) {
                // Http URLs count as already uploaded; local paths start as not uploaded.
                if (url.startsWith("http")) {
                    progressList.add(true);
                } else {
                    progressList.add(false);
                }
                mData.add(url);
            }
        }
        mData.add("");
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        boolean isLast = position == mData.size() - 1 ? true : false;
        // Every call inflates a new view, so convertView is never reused and no listener carries
        // over between cells.
        View view = LayoutInflater.from(mContext).inflate(R.layout.announce_image_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.photo = (ImageView) view.findViewById(R.id.photo);
        viewHolder.loading = (ImageView) view.findViewById(R.id.loading);
        viewHolder.delete = (ImageView) view.findViewById(R.id.delete_photo);
        view.setTag(viewHolder);
        final String url = mData.get(position);
        // Takes the text after the last separator, e.g. "/x/y/small_p.jpg" gives "small_p.jpg".
        final String fName = url.substring(url.lastIndexOf(File.separator) + 1);
        // 控制圖片最後一位添加圖標的顯示
        viewHolder.delete.setVisibility(isLast ? View.GONE : View.VISIBLE);
        viewHolder.loading.setVisibility(isLast ? View.GONE : View.VISIBLE);

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; notifyDataSetChanged rebinds all
                // cells, so the later cells get their shifted positions.
                mData.remove(position);
                progressList.remove(position);
                hasUpList.remove(url);
                AnnounceAddActivity.imageUrls.remove(url);
                // For a name with the "small_" prefix, the six-character prefix is cut off and the
                // original is found in pathSet by file name, e.g. "small_p.jpg" matches
                // ".../p.jpg". The loop stops right after the removal, so the iterator does not
                // advance over the changed collection.
                if (fName.startsWith("small_")) {
                    String ofName = fName.substring(6);
                    for (String original : AnnounceAddActivity.pathSet) {
                        String name = original.substring(original.lastIndexOf(File.separator) + 1);
                        if (ofName.equals(name)) {
                            AnnounceAddActivity.pathSet.remove(original);
                            break;
                        }
                    }
                } else {
                    AnnounceAddActivity.pathSet.remove(url);
                }
                // Decremented once per delete, whether or not pathSet held a match.
                AnnounceAddActivity.pathCount--;
                notifyDataSetChanged();
            }
        });

        viewHolder.photo.setImageResource(R.drawable.announce_add_img);
        if (isLast) {
            viewHolder.photo.setImageResource(R.drawable.announce_add_img);
            viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The size includes the "" entry, so a size of 10 means nine images are
                    // already present.
                    if (mData.size() >= 10) {
                        ToastHelper.displayToastLong(mContext, mContext.getString(R.string.announce_upload_picture_limit));
                        return;
                    }
                    // The callback gets true only when all three permissions are granted.
                    RxPermissions.getInstance(mContext)
                            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    // 如果已经授权
                                    if (granted) {
                                        onSelectImageBtnClick.selectImage(pop, v);
                                    } else {
                                        Toast.makeText(mContext, R.string.announce_permission_limit, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        } else {
            // Any exception in this block is printed, and the cell is returned as far as it was
            // built.
            try {
                if (progressList.get(position)) {
                    viewHolder.loading.setVisibility(View.GONE);
                } else {
                    viewHolder.loading.setVisibility(View.VISIBLE);
                    viewHolder.loading.setImageResource(R.drawable.loading_anim);
                }
                if (url.startsWith("http")) {
                    ImageLoaderUtil.displayImage(true, url, viewHolder.photo);
                } else {
                    ImageLoaderUtil.displayImage(false, "file://" + url, viewHolder.photo);
                    if (!hasUpList.contains(url)) {
                        // Only the latest task is kept in mFileUploadTask, so removeMessages
                        // reaches that task alone.
                        mFileUploadTask = new FileUploadTask(mContext, url, fName, this, position);
                        mFileUploadTask.execute();
                        hasUpList.add(url);
                    }
                }
                viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    private class ViewHolder {
        private ImageView photo;
        private ImageView delete;
        private ImageView loading;
    }

    /**
     * 初始化上传照片的Popupwindow窗口
     */
    private void initPopupWindow() {
        final AnnounceAddActivity activity = (AnnounceAddActivity) mContext;
        // 獲取自定義佈局文件
        View popView = LayoutInflater.from(mContext).inflate(R.layout.img_select_dialog, null);

        TextView photograph = (TextView) popView.findViewById(R.id.photograph);
        TextView album = (TextView) popView.findViewById(R.id.album);

        photograph.setOnClickListener(new View.OnClickListener() {// 拍照
            @Override
            public void onClick(View arg0) {
                // 啟動照相
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The capture path is stored in the activity's static field before the camera
                // starts; the result comes back to the activity under REQUEST_CAMERA.
                AnnounceAddActivity.mPhotoStorePath = FileUtils.createTmpFile(mContext).getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.createTmpFile(mContext)));
                activity.startActivityForResult(intent, Constants.REQUEST_CAMERA);
                pop.dismiss();
            }
        });

        album.setOnClickListener(new View.OnClickListener() {// 從相冊中選擇
            @Override
            public void onClick(View v) {
                pickerPic();
                pop.dismiss();
            }
        });

        // 实例化popupwindow
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 软键盘弹出时调整布局
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popupWindow外部可点击
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    private void pickerPic() {
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(10 - mData.size())
                .setNeedOriginal(true)
                .setSelectImagesOriginal(true)
                .setShowCamera(false)
                .setVideo(false)
                .setDoneTextRes(R.string.announce_confirm_text)
                .build();
        // The picked images are delivered to the activity under REQUEST_ALBUM.
        PhotoPickerManger.startPhotoPicker((Activity) mContext, Constants.REQUEST_ALBUM, config);
    }

    public void removeMessages() {
        if (mFileUploadTask != null)
            mFileUploadTask.removeMessages();
    }

    /**
     * Lets the host decide how to show the popup for the tapped add button.
     */
    public interface OnSelectImageBtnClick {
        void selectImage(PopupWindow pop, View view);
    }

}
