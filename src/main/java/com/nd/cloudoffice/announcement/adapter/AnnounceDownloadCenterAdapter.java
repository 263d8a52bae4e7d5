/*
 * Lists an announcement's attachments, one row per attachment, with its name, its size, a progress
 * bar and either a download or a look action. Binding a row whose attachment is not yet downloaded
 * starts a FileDownloadTask on that row's widgets. It also records the attachment id in
 * AnnounceDownloadCenterActivity.taskingIds, which is shared, so a later rebind of the same
 * attachment starts no second task. The same binding submits AnnounceBz.down to NDApp.threadPool.
 * Downloaded attachments are wired for preview through AnnounceUtils.previewFile instead.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.erp.service.app.NDApp;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.activity.AnnounceDownloadCenterActivity;
import com.nd.cloudoffice.announcement.entity.Attachment;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.FileDownloadTask;

import java.util.List;

public class AnnounceDownloadCenterAdapter extends BaseAdapter {

    /**
     * Kept as given, not copied, so changes the caller makes to this list show after
     * notifyDataSetChanged; null yields zero rows.
     */
    private List<Attachment> mData;

    private Context mContext;

    public AnnounceDownloadCenterAdapter(Context context, List<Attachment> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // ListView then asks isEnabled per row; isEnabled is not overridden, so BaseAdapter's
        // default applies.
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Attachment, so callers must index the data list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the layout params of the inflated root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.download_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvSize = (TextView) convertView.findViewById(R.id.size);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            viewHolder.download = (TextView) convertView.findViewById(R.id.download);
            viewHolder.look = (TextView) convertView.findViewById(R.id.look);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Attachment attachment = mData.get(position);
        // Exactly one of look and download is visible, chosen by isDownload.
        viewHolder.look.setVisibility(attachment.isDownload() ? View.VISIBLE : View.GONE);
        viewHolder.download.setVisibility(attachment.isDownload() ? View.GONE : View.VISIBLE);
        // Only the first row hides its separator line.
        viewHolder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tvTitle.setText(attachment.getName());
        viewHolder.tvSize.setText(attachment.getSize());
        // A download task updates the row only while it shows the task's attachment.
        viewHolder.progressBar.setTag(attachment.getId());
        if (attachment.isDownload()) {
            // A recycled row may still hold a listener bound for an earlier attachment, so it is
            // cleared here.
            viewHolder.download.setOnClickListener(null);
            AnnounceUtils.previewFile(viewHolder.look, mContext, attachment.getName());
        } else {
            List<String> taskingIds = AnnounceDownloadCenterActivity.taskingIds;
            // Id 0 never starts a task; ids are compared as decimal strings, e.g. id 42 becomes
            // "42", so scrolling the row away and back does not start the download again while the
            // id stays in the list.
            if (attachment.getId() != 0 && !taskingIds.contains(attachment.getId() + "")) {
                FileDownloadTask task = new FileDownloadTask(viewHolder.progressBar, viewHolder.download, viewHolder.look, mContext, attachment.getUrl(), attachment.getName(), attachment.getId());
                task.execute();
                taskingIds.add(attachment.getId() + "");
                // The server keeps who downloaded which attachment (the download records).
                final Attachment started = attachment;
                NDApp.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        // The announcement id is stored as a String and parsed here; a non-numeric
                        // value throws NumberFormatException on the pool thread.
                        AnnounceBz.down(Integer.parseInt(started.getAnnouncementId()), started.getId());
                    }
                });
            }
            // Clears any preview listener left from a recycled row that showed a downloaded
            // attachment.
            viewHolder.look.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip the findViewById calls.
     */
    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvSize;
        private TextView download;
        private TextView look;
        private ProgressBar progressBar;
        private View line;
    }

}
