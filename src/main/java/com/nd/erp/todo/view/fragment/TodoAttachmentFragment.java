/*
 * Keeps a page's attachment list and lets the user add files to it from the local file explorer, a
 * cloud disk screen, the image picker or the camera. requestUpload shows a bottom sheet; the file,
 * picture and camera choices first ask for permissions, then each source starts an activity for
 * result. onActivityResult turns every returned item into a local File and passes it to
 * addAttachment, which drops files above 20 MB. The list comes from setAttachments if that was
 * called before onActivityCreated, otherwise from AttachmentManager by the page argument. An
 * adapter observer keeps the empty indicator in step with the item count.
 */
package com.nd.erp.todo.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.recyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.AttachmentAdapter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.activity.ShadowActivity;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.util.IOHelper;

import rx.functions.Action1;

public class TodoAttachmentFragment extends Fragment {

    /**
     * Argument key naming the page whose attachments are fetched from AttachmentManager.
     */
    public static final String KEY_PAGE = "page";

    /**
     * Request codes let onActivityResult tell the sources apart, so they must stay distinct.
     */
    private static final int REQUEST_CODE_FILE = 1;
    private static final int REQUEST_CODE_CLOUD = 2;
    private static final int REQUEST_CODE_PICTURE = 3;
    private static final int REQUEST_CODE_CAMERA = 4;
    /**
     * Preferences key under which doRequestCamera stores, and the camera result reads back, the
     * photo path.
     */
    private static final String KEY_OUT_FILE = "todoUploadTemp";


    private List<AttachmentManager.Attachment> mAttachments;
    private AttachmentAdapter mAttachmentAdapter;
    private TextView mTvEmptyIndicator;
    private SwipeMenuRecyclerView mRvAttachment;

    /**
     * Millisecond timestamp pattern, 17 digits, used as the camera photo's file name.
     */
    private final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
    private File mPhotoStoreFile;

    /**
     * Kept so that a swipe setting made before the adapter exists is applied in onActivityCreated.
     */
    private boolean mEditAble;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.erp_todo_fragment_attachment, null);
        mTvEmptyIndicator = (TextView) view.findViewById(R.id.tv_empty_indicator);
        mRvAttachment = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_attachment);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRvAttachment.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (mAttachments == null) {
            // An earlier setAttachments call wins; only without it is the list looked up by page,
            // using "default" when the argument is absent. getArguments() must be non-null here.
            mAttachments = AttachmentManager.INSTANCE.getAttachment(getArguments().getString(KEY_PAGE, "default"));
        }
        mAttachmentAdapter = new AttachmentAdapter(mAttachments);
        mAttachmentAdapter.setSwipeAble(mEditAble);
        mAttachmentAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mRvAttachment.setAdapter(mAttachmentAdapter);
        // Registering an observer does not fire it, so the indicator is set once by hand for the
        // initial count.
        mAdapterDataObserver.onChanged();
    }

    /**
     * Takes effect only if called before onActivityCreated, which otherwise loads the list itself.
     */
    public void setAttachments(List<AttachmentManager.Attachment> mAttachments) {
        this.mAttachments = mAttachments;
    }

    /**
     * Before the adapter exists the flag is only stored; afterwards the adapter is updated and
     * redrawn at once.
     */
    public void setSwipeAble(boolean swipeAble) {
        this.mEditAble = swipeAble;
        if (mAttachmentAdapter != null) {
            mAttachmentAdapter.setSwipeAble(swipeAble);
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the adapter, so it only works after onActivityCreated. The limit is 20 * 1024 * 1024 =
     * 20,971,520 bytes: a file of exactly that size is added, while one byte more shows a toast
     * and is dropped.
     */
    public void addAttachment(AttachmentManager.Attachment attachment) {
        if (attachment.getLocalFile().length() > 20 * 1024 * 1024) {
            ToastUtils.showShortSafe(getContext(), R.string.erp_todo_attachment_upload_too_large);
        } else {
            mAttachmentAdapter.addAttachment(attachment);
        }
    }

    /**
     * Each callback recomputes visibility from the whole item count; INVISIBLE keeps the
     * indicator's layout space while items exist.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mTvEmptyIndicator.setVisibility(mAttachmentAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    };

    public void requestUpload(Activity activity) {

        // menu_upload2 is the default; menu_upload replaces it only when AppFactory returns a
        // netdisk component.
        int menuId = R.menu.erp_todo_menu_upload2;

        if (AppFactory.instance().getComponent("com.nd.social.netdisk") != null) {
            menuId = R.menu.erp_todo_menu_upload;
        }

        final NdBottomSheetDialog dlg = new NdBottomSheetDialog.NdBottomSheetBuilder(activity, menuId)
                .setStyle(NdBottomSheetConstant.Style.Grid)
                .setColumn(4)
                .create();

        // Ids outside the four branches are ignored.
        dlg.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (R.id.erp_todo_menu_upload_file == id) {
                    requestFile();
                } else if (R.id.erp_todo_menu_upload_cloud == id) {
                    requestCloud();
                } else if (R.id.erp_todo_menu_upload_picture == id) {
                    requestPicture();
                } else if (R.id.erp_todo_menu_upload_camera == id) {
                    requestCamera();
                }
            }
        });

        dlg.show();

    }


    private void requestFile() {

        // The picker starts only when storage write access is granted; otherwise a toast reports
        // the refusal.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            doRequestFile();
                        } else {
                            ToastUtils.showShortSafe(getContext(), R.string.co_base_permission_rejected);
                        }
                    }
                });
    }

    private void doRequestFile() {
        Intent intent = new Intent(getActivity(), LocalFileExplorerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }

    /**
     * No permission is requested for this source; ShadowActivity receives the request code and the
     * netdisk page URI as extras.
     */
    private void requestCloud() {
        Intent intent = new Intent(getActivity(), ShadowActivity.class);
        intent.putExtra("requestCode", REQUEST_CODE_CLOUD);
        intent.putExtra("goPageUri", "cmp://com.nd.social.netdisk/netdisk_main");
        startActivityForResult(intent, REQUEST_CODE_CLOUD);
    }

    private void requestPicture() {
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            doRequestPicture();
                        } else {
                            ToastUtils.showShortSafe(getContext(), R.string.co_base_permission_rejected);
                        }
                    }
                });
    }

    private void doRequestPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        try {
            startActivityForResult(intent, REQUEST_CODE_PICTURE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastUtils.showShortSafe(getContext(), ex.getLocalizedMessage());
        }
    }

    private void requestCamera() {

        // Storage and camera are requested together, and the single Boolean is true only when both
        // are granted.
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            doRequestCamera();
                        } else {
                            ToastUtils.showShortSafe(getActivity(), R.string.co_base_permission_rejected);
                        }
                    }
                });
    }

    private void doRequestCamera() {

        // The photo goes into the app's external "image" directory, named by the millisecond
        // timestamp plus ".jpg".
        mPhotoStoreFile = new File(getActivity().getExternalFilesDir("image"),
                String.format(Locale.getDefault(), "%s.jpg",
                        NAME_FORMAT.format(Calendar.getInstance().getTime())));

        // The parent directory is created only when it is missing.
        if (!mPhotoStoreFile.exists() && !mPhotoStoreFile.getParentFile().exists()) {
            mPhotoStoreFile.getParentFile().mkdirs();
        }

        // 拍照文件路径保存到 SharedPreferences, mPhotoStoreFile 丢失时从中读取
        PreferencesUtil.setString(getActivity().getApplication(), KEY_OUT_FILE, mPhotoStoreFile.getAbsolutePath());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning it
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoStoreFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every source.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILE) {
                // The explorer returns paths under "paths"; each is added on its own, so an
                // oversized file drops only itself.
                List<String> filePaths = data.getStringArrayListExtra("paths");
                for (String filePath : filePaths) {
                    File file = new File(filePath);
                    addAttachment(new AttachmentManager.Attachment().setLocalFile(file));
                }
            } else if (requestCode == REQUEST_CODE_CLOUD) {
                // Cloud results arrive as maps, and only their "local_file" entry is used; a null
                // or nonexistent file shows a failure toast for that item while the others
                // continue.
                List<Map<String, Object>> attachs = (List<Map<String, Object>>) data.getExtras().get("send_list");
                if (attachs != null) {
                    for (Map<String, Object> attach : attachs) {
                        File file = (File) attach.get("local_file");
                        if (file == null || !file.exists()) {
                            ToastUtils.showShortSafe(getContext(), R.string.erp_todo_attachment_upload_cloud_failure);
                        } else {
                            addAttachment(new AttachmentManager.Attachment().setLocalFile(file));
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_PICTURE) {
                Activity act = getActivity();
                if (act != null) {
                    // The picked image is copied from its content URI into a private file named by
                    // the current millisecond time, so the attachment points to a local file; any
                    // error is printed and that pick is skipped.
                    ContentResolver resolver = getActivity().getContentResolver();
                    try {
                        Uri originalUri = data.getData();
                        InputStream is = resolver.openInputStream(originalUri);
                        File file = act.getFileStreamPath(System.currentTimeMillis() + ".jpg");
                        IOHelper.createFile(file);
                        IOHelper.copy(is, new FileOutputStream(file));
                        addAttachment(new AttachmentManager.Attachment().setLocalFile(file));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                String imgPath;
                // When the field is null, as after the fragment is recreated while the camera
                // runs, the path saved before launch is read back.
                if (mPhotoStoreFile == null) {
                    imgPath = PreferencesUtil.getString(getActivity(), KEY_OUT_FILE);
                } else {
                    imgPath = mPhotoStoreFile.getAbsolutePath();
                }

                // An empty path skips the add; the file is not checked for existence before it is
                // passed on.
                if (!TextUtils.isEmpty(imgPath)) {
                    File file = new File(imgPath);
                    addAttachment(new AttachmentManager.Attachment().setLocalFile(file));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup assumes onActivityCreated has created the adapter.
        mAttachmentAdapter.destroy();
        mAttachmentAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
    }
}
