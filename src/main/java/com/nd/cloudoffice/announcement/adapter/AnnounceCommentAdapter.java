/*
 * Lists an announcement's comments with avatar, name, date and a delete icon. The icon is shown to
 * admins and to the comment's author. Deleting asks for confirmation, calls the server on
 * NDApp.threadPool, and then either reloads page 1 or removes the comment from the local list. The
 * UI changes are posted back through the handler. The owner sets noticeId and commentCount, reads
 * and updates the public paging fields, and shares the static AnnounceDetailActivity.commentTotal
 * with this adapter.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.erp.service.app.NDApp;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;
import com.nd.cloudoffice.announcement.entity.Comment;
import com.nd.cloudoffice.announcement.entity.ResultData;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 评论列表adapter
 */
public class AnnounceCommentAdapter extends BaseAdapter {
    private Context mContext;
    public List<Comment> mData;
    /**
     * Both must be set by the owner before a delete finishes; the delete path uses noticeId for
     * its server calls and writes the new total into commentCount.
     */
    public int noticeId;
    public TextView commentCount;
    /****** 分页 ********/
    public int visibleLastIndex = 0;   //最后一个可见的条目index
    /**
     * The next page to fetch; it starts at 2 because page 1 is loaded first, and it goes back to 2
     * whenever the delete path reloads page 1.
     */
    public int currentPage = 2;
    public boolean nextLoadingStatus=true;      //下一页加载状态
    public boolean isLastPage=false;            //是否为最后一页
    /**
     * Bound to the looper of the thread that creates the adapter; the delete path posts through it
     * to update views from the pool thread.
     */
    private Handler handler = new Handler();

    public AnnounceCommentAdapter(Context context, List<Comment> data) {
        super();
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.content);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.time);
            viewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.delComment = (ImageView) convertView.findViewById(R.id.delete_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Comment comment = mData.get(position);
        //将userid --> ucuserid
        long uid = PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(comment.getUserId()));
        AvatarLoaderUtil.displayAvatar(uid, viewHolder.avatar, null);
        // Only the date is shown; the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.line.setVisibility(position==0?View.GONE:View.VISIBLE);
        viewHolder.tvName.setText(comment.getUserName());
        viewHolder.tvContent.setText(comment.getContent());
        viewHolder.tvTime.setText(sdf.format(comment.getCommentTime()));
        // Admins can delete any comment; other users can delete only comments whose userId equals
        // their own person id.
        if(CloudPersonInfoBz.isIsAdmin()){
        	viewHolder.delComment.setVisibility(View.VISIBLE);
        } else if(CloudPersonInfoBz.getPersonId().equals(comment.getUserId())){
        	viewHolder.delComment.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.delComment.setVisibility(View.GONE);
        }
        viewHolder.delComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked before the dialog, so with no network no confirmation appears.
                if (AnnounceUtils.noInternet(mContext, null)) {
                    return;
                }

                final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                dialog.setContentView(R.layout.ac_confirm_dialog);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                message.setText(R.string.announce_confirm_delete_comment_tip);
                dialog.show();
                dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                    

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        NDApp.threadPool.submit(new Runnable() {

                            @Override
                            public void run() {
                                // The result of the delete call is not checked, so the UI below
                                // updates either way.
                                AnnounceBz.delComment(noticeId, comment.getId());
                                List<Comment> commentData = null;
                                // Reloads the first page when one removal would leave fewer than
                                // 10 loaded while more than 10 exist; for example, 10 loaded and
                                // 25 in total gives 9 < 10 and 25 > 10, so page 1 is fetched
                                // again; otherwise the comment is only removed locally.
                                if( (AnnounceCommentAdapter.this.mData.size() - 1 < 10) && AnnounceDetailActivity.commentTotal > 10) {
                                    ResultData<List<Comment>> rdata = AnnounceBz.getCommentList(noticeId, 1);
                                    // A null response leaves commentData null, which falls back to
                                    // the local removal.
                                    commentData =rdata == null ?null :rdata.getData(); 
                                    currentPage = 2;
                                }
	                                
	                            final List<Comment> newData = commentData;
	                                
                                // The adapter must be created with an AnnounceDetailActivity as
                                // its context for this cast to hold.
                                final AnnounceDetailActivity activity = (AnnounceDetailActivity) mContext;
                                // No UI update is posted if the screen is closing; the server
                                // delete has already run.
                                if(activity!=null&&!activity.isFinishing())
                                {
                                    handler.post(new Runnable(){
                                        public void run()
                                        {
                                            // Runs on the handler's thread, so mData changes on
                                            // the same thread that draws the list.
                                            if( newData != null ) {
                                            	mData = newData;
                                            } else {
                                            	mData.remove(comment);
                                            }
                                            notifyDataSetChanged();
                                            // The shared total is decremented in both cases and
                                            // then shown in commentCount through the
                                            // announce_comment_format string.
                                            AnnounceDetailActivity.commentTotal--;
                                            commentCount.setText(String.format(activity.getString(R.string.announce_comment_format), AnnounceDetailActivity.commentTotal));
                                            ToastHelper.displayToastLong(mContext, activity.getString(R.string.announce_delete_success));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                    

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private RoundImageView avatar;
        private View line;
        private ImageView delComment;
    }
}
