/*
 * Lists attachments with a file-type icon, name, size, time and a circular progress view, and
 * drives both their upload and their download. In swipe (edit) mode rows can be swiped to reveal
 * delete. New attachments are uploaded through an RxJava stream on an IO thread, with results
 * handled on the main thread, and a failed row retries on tap. Otherwise tapping opens a local
 * file or starts a download, with this adapter receiving the progress callbacks. Each state is
 * kept in the attachment's progress value (-1 failed, 0 waiting, 100 done), and the row is rebound
 * from it.
 */
package com.nd.erp.todo.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.recyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.AttachmentManager.Attachment;
import com.nd.erp.todo.view.AttachmentManager.AttachmentUploadListener;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.sdp.android.progress.NDProgressState;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder> implements AttachmentUploadListener, DownloadWrapper.DownloadListener {

    /**
     * Limit on the summed size of local files in the list: 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    private static final long MAX_LENGTH = 20 * 1024 * 1024L;
    /**
     * Progress value marking a failed upload or download; it is also passed as the change payload.
     */
    private static final int FAIL_PROGRESS = -1;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private List<Attachment> mAttachments;
    private boolean mSwipeAble;
    /**
     * Uploads still in flight; each subscriber removes itself on completion or error, and destroy
     * unsubscribes whatever remains.
     */
    private List<Subscriber<EnUploadResult>> mSubscriberList = new ArrayList<>();

    /**
     * Maps a lower-case file extension to its icon; filled once by bindFileIcon.
     */
    private final HashMap<String, Integer> mResMap = new HashMap<>();

    public AttachmentAdapter(List<Attachment> attachments) {
        mAttachments = attachments;
        setHasStableIds(false);
        bindFileIcon();
    }

    private void bindFileIcon() {
        mResMap.put("apk", R.drawable.erp_todo_list_icon_small_apk);
        mResMap.put("mp3", R.drawable.erp_todo_list_icon_small_mp3);
        mResMap.put("mp4", R.drawable.erp_todo_list_icon_small_mp4);
        mResMap.put("pdf", R.drawable.erp_todo_list_icon_small_pdf);
        mResMap.put("png", R.drawable.erp_todo_list_icon_small_pic);
        mResMap.put("jpg", R.drawable.erp_todo_list_icon_small_pic);
        mResMap.put("jpeg", R.drawable.erp_todo_list_icon_small_pic);
        mResMap.put("ppt", R.drawable.erp_todo_list_icon_small_ppt);
        mResMap.put("pptx", R.drawable.erp_todo_list_icon_small_ppt);
        mResMap.put("psd", R.drawable.erp_todo_list_icon_small_psd);
        mResMap.put("txt", R.drawable.erp_todo_list_icon_small_txt);
        mResMap.put("doc", R.drawable.erp_todo_list_icon_small_word);
        mResMap.put("docx", R.drawable.erp_todo_list_icon_small_word);
        mResMap.put("xls", R.drawable.erp_todo_list_icon_small_xls);
        mResMap.put("xlsx", R.drawable.erp_todo_list_icon_small_xls);
        mResMap.put("zip", R.drawable.erp_todo_list_icon_small_zip);
        mResMap.put("rar", R.drawable.erp_todo_list_icon_small_zip);

    }

    /**
     * The lookup ignores case, so "PDF" and "pdf" match, and unknown extensions get the folder
     * icon; extName must not be null.
     */
    private int getIconRes(String extName) {
        Integer resId = mResMap.get(extName.toLowerCase());
        if (resId == null) {
            resId = R.drawable.erp_todo_list_icon_small_folder;
        }
        return resId;
    }

    public void setSwipeAble(boolean editAble) {
        mSwipeAble = editAble;
    }

    private boolean verifyAttachmentSize(Attachment attachment) {
        // An attachment already in the list, such as a retried one, skips the check. Otherwise the
        // listed local file sizes are summed and the new file is added: 15 MB listed plus 6 MB new
        // is 21 MB, over the limit, so a toast is shown and false returned. Listed items without a
        // local file count as 0, but the new one must have a file.
        if (!mAttachments.contains(attachment)) {
            long length = 0;
            for (Attachment item : mAttachments) {
                if (item.getLocalFile() != null) {
                    length += item.getLocalFile().length();
                }
            }
            if (length + attachment.getLocalFile().length() > MAX_LENGTH) {
                ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(), R.string.erp_todo_attachment_upload_too_large);
                return false;
            }
        }
        return true;
    }

    public void addAttachment(final Attachment attachment) {
        if (verifyAttachmentSize(attachment)) {
            // 保存上传下载的句柄
            Subscriber<EnUploadResult> uploadResultSubscriber = new Subscriber<EnUploadResult>() {
                @Override
                public void onCompleted() {
                    mSubscriberList.remove(this);
                }

                @Override
                public void onError(Throwable e) {
                    attachment.setProgress(FAIL_PROGRESS);
                    notifyItemChanged(mAttachments.indexOf(attachment), FAIL_PROGRESS);
                    mSubscriberList.remove(this);
                }

                @Override
                public void onNext(EnUploadResult enUploadResult) {
                    if (enUploadResult == null) {
                        attachment.setProgress(FAIL_PROGRESS);
                        notifyItemChanged(mAttachments.indexOf(attachment), FAIL_PROGRESS);
                    } else {
                        attachment.setProgress(100);
                        notifyItemChanged(mAttachments.indexOf(attachment), 100);
                    }
                }
            };
            mSubscriberList.add(uploadResultSubscriber);

            Observable.create(new Observable.OnSubscribe<EnUploadResult>() {
                @Override
                public void call(Subscriber<? super EnUploadResult> subscriber) {
                    // Runs on an IO thread; passing this adapter as the listener routes upload
                    // progress to onUploadProgressUpdate.
                    final EnUploadResult res = ApiWrapper.fileUpload(attachment, AttachmentAdapter.this);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(uploadResultSubscriber);

            // A new attachment is appended as a row; a retried one keeps its row, which is rebound
            // in place.
            if (!mAttachments.contains(attachment)) {
                mAttachments.add(attachment);
                notifyItemInserted(mAttachments.size() - 1);
            } else {
                notifyItemChanged(mAttachments.indexOf(attachment), 0);
            }
        }
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_item_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(final AttachmentHolder holder, int position) {
        // Swipe-to-delete is allowed only in edit mode.
        SwipeItemLayout layout = (SwipeItemLayout) holder.itemView;
        layout.setSwipeEnable(mSwipeAble);

        final Attachment item = mAttachments.get(position);
        holder.icon.setImageResource(getIconRes(TodoUtil.getFileExt(item)));

        // Before upload the name comes from the local file; after it, from the file path the
        // upload result reports.
        if (item.getUploadResult() == null) {
            holder.name.setText(item.getLocalFile().getName());
        } else {
            holder.name.setText(new File(item.getUploadResult().getOldFilePath()).getName());
        }

        holder.size.setText(getSize(item));
        holder.time.setText(getTime(item));

        holder.delete.setTag(item);
        // The row is found by its tagged item at click time, not by the bound position, because
        // earlier removals shift positions.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Attachment item = (Attachment) v.getTag();
                int index = mAttachments.indexOf(item);
                mAttachments.remove(index);
                notifyItemRemoved(index);
            }
        });

        // 图标覆盖关系1. 有下载完成, 2. 失败, 3. 等待状态, 4. 下载中
        if ((!mSwipeAble && TodoUtil.existAttachment(holder.itemView.getContext(), item)) || (mSwipeAble && item.getUploadResult() != null)) {
            holder.progress.compile();
        } else if (FAIL_PROGRESS == item.getProgress()) {
            holder.progress.fail();
        } else if (item.getProgress() == 0) {
            if (mSwipeAble) {
                holder.progress.waitLoad();
            } else if (holder.progress.getProgressState() != NDProgressState.WAIT) {
                holder.progress.reset();
            }
        } else {
            holder.progress.resume();
            holder.progress.setProgress(item.getProgress());
        }

        holder.progress.setProgress(item.getProgress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(v.getContext(), holder, item);
            }
        });
    }

    @Override
    public void onBindViewHolder(AttachmentHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * In edit mode, tapping a failed row retries the upload, and the size check passes because the
     * item is already listed. Otherwise a local file, from the attachment or else the download
     * location, is opened. A missing one is downloaded with this adapter as listener, after the
     * progress view is set to waiting.
     */
    private void clickItem(Context ctx, AttachmentHolder holder, Attachment item) {
        if (mSwipeAble && item.getProgress() == FAIL_PROGRESS) {
            addAttachment(item);
        } else {
            if (TodoUtil.existAttachment(ctx, item)) {
                File file = item.getLocalFile();
                if (file == null) {
                    file = DownloadWrapper.INSTANCE.getDownloadFile(ctx, item);
                }
                viewAttachment(ctx, file);

            } else {
                holder.progress.waitLoad();
                DownloadWrapper.INSTANCE.download(ctx, item, this);
            }
        }
    }

    private void viewAttachment(Context ctx, File file) {
        if (file != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The URI comes from a FileProvider whose authority is the package name plus
            // ".fileprovider", which must match the app's declared provider; the read grant lets
            // the viewing app open it.
            intent.setDataAndType(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file), TodoUtil.getMimeMap(TodoUtil.ext(file.getName())));
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShortSafe(ctx, R.string.erp_todo_attachment_open_failure);
            }
        }
    }

    /**
     * Uses the upload result's size string once uploaded; otherwise the local length in KB to one
     * decimal, so 1536 bytes gives "1.5KB".
     */
    private String getSize(Attachment item) {
        return item.getUploadResult() != null ? item.getUploadResult().getUploadSizeStr() : String.format(Locale.getDefault(), "%.1fKB", item.getLocalFile().length() / 1024f);
    }

    /**
     * Returns null when there is no upload result or the upload date can't be formatted, which
     * leaves the time text empty.
     */
    private String getTime(Attachment item) {
        String s = null;

        if (item.getUploadResult() != null) {
            try {
                s = mFormat.format(item.getUploadResult().getUploadDate());
            } catch (Exception e) {
            }
        }
        return s;
    }

    @Override
    public int getItemCount() {
        return mAttachments == null ? 0 : mAttachments.size();
    }

    /**
     * Unsubscribes every pending upload so later results no longer touch the rows; a copy is
     * iterated because subscribers remove themselves from mSubscriberList.
     */
    public void destroy() {
        List<Subscriber<EnUploadResult>> subscriberList = new ArrayList<>(mSubscriberList);
        for (Subscriber<EnUploadResult> subscriber : subscriberList) {
            subscriber.unsubscribe();
        }
    }

    @Override
    public void onUploadProgressUpdate(Attachment attachment, long current, File file) {
        int index = mAttachments.indexOf(attachment);
        notifyItemChanged(index, attachment.getProgress());
    }

    @Override
    public void onComplete(Attachment attachment) {
        attachment.setProgress(100);
        int index = mAttachments.indexOf(attachment);
        notifyItemChanged(index, attachment.getProgress());
    }

    @Override
    public void onProgress(Attachment attachment, long progress, long length) {

        // Turns bytes into a percentage: 512 of 2048 gives 25, and multiplying before dividing
        // keeps integer division from truncating to 0. A zero length sets 0 without a redraw,
        // avoiding division by zero.
        if (length != 0) {
            attachment.setProgress((int) ((100 * progress) / length));
            int index = mAttachments.indexOf(attachment);
            notifyItemChanged(index, attachment.getProgress());
        } else {
            attachment.setProgress(0);
        }
    }

    @Override
    public void onCancel(Attachment attachment) {
        // A cancelled download goes back to progress 0, which rebinds as waiting or reset.
        attachment.setProgress(0);
        int index = mAttachments.indexOf(attachment);
        notifyItemChanged(index, attachment.getProgress());
    }

    @Override
    public void onError(Attachment attachment, int error) {
        attachment.setProgress(FAIL_PROGRESS);
        int index = mAttachments.indexOf(attachment);
        notifyItemChanged(index, FAIL_PROGRESS);
    }


    /**
     * Holds the views of one attachment row; delete is the right-side menu revealed by swiping.
     */
    public static class AttachmentHolder extends RecyclerView.ViewHolder {

        TextView delete;
        ImageView icon;
        TextView name;
        TextView size;
        TextView time;
        NDProgressCircleView progress;

        public AttachmentHolder(View itemView) {
            super(itemView);
            this.delete = (TextView) itemView.findViewById(R.id.right_menu);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
            this.size = (TextView) itemView.findViewById(R.id.tv_size);
            this.time = (TextView) itemView.findViewById(R.id.tv_time);
            this.progress = (NDProgressCircleView) itemView.findViewById(R.id.pb_progress);
        }
    }
}
