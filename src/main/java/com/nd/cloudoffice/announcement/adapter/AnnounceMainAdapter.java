/*
 * Binds announcement records to list rows and drives a long-press management menu for them.
 * onBindViewHolder fills each row from an Announcement. A tap marks the row read and opens the
 * detail screen. A long press is offered only to admins or to users with department rules, and it
 * calls initPopupWindow to build a full-screen popup whose actions depend on the list type
 * (published, draft or withdrawn). Server calls for those actions run on NDApp.threadPool, then
 * post results back through the shared handler, which refreshes lists via
 * AnnounceUtils.updateList, shows toasts and dismisses the shared pop field. publishHandle and
 * topHandle can show a confirmation dialog and call themselves again with their confirm flag set.
 */
package com.nd.cloudoffice.announcement.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.app.NDApp;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.activity.AnnounceAddActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceMainActivity;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Category;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.AnnounceUtils;
import com.nd.cloudoffice.announcement.utils.Constants;
import com.nd.cloudoffice.announcement.utils.SysContext;
import com.nd.cloudoffice.announcement.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context handed to this adapter must be an AnnounceMainActivity, since the constructor and
 * the row tap handler cast it to that type and the action handlers cast it to Activity.
 */
public class AnnounceMainAdapter extends RecyclerView.Adapter<AnnounceMainAdapter.ItemViewHolder>{

    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument, so rows reflect the caller's
     * own list object; a null list is treated as zero rows by both count methods.
     */
    public List<Announcement> mData = new ArrayList<>();
    public boolean cMoreStatus = true;
    public int currentPage = 2;
    /**
     * Popup for the announcement last long-pressed; it is replaced on every long press and
     * dismissed by menu buttons and by handlers that run after background work.
     */
    public PopupWindow pop;
    /**
     * Selects which menu initPopupWindow builds, compared against Constants.STATUS_PUBLISHED,
     * STATUS_DRAFT and STATUS_WITHDRAWED.
     */
    public int type;
    /**
     * Screen width in pixels minus 40dp, applied as every title's max width; on a 1080px wide
     * screen where 40dp converts to 120px, titles cap at 960px.
     */
    private int maxTitleWidth;
    public Category selectedCgy;

    public Map<String, Object> filterCons = new HashMap<>();
    public int readStatus = -1;
    /**
     * Told to redraw a row after a tap marks it read; when null the tap still opens the detail
     * screen but the row is not redrawn.
     */
    private LoadMoreRecyclerView mLoadMoreRecyclerView;
    public AnnounceMainAdapter(Context context, int type, List<Announcement> mData, LoadMoreRecyclerView mLoadMoreRecyclerView) {
        this.mContext = context;
        this.type = type;
        this.mData = mData;
        this.mLoadMoreRecyclerView = mLoadMoreRecyclerView;
        // The cast throws ClassCastException for any other context type; getWidth on the default
        // display gives the full screen width in pixels.
        WindowManager wm = ((AnnounceMainActivity)context).getWindowManager();
        maxTitleWidth = wm.getDefaultDisplay().getWidth()-Utils.dip2px(context,40);
    }

    /**
     * Same count as getItemCount, for callers outside the RecyclerView contract.
     */
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for correct layout params but without attaching, because
        // RecyclerView attaches rows itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.announce_list_item, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder tempHolder, final int position) {
        final ItemViewHolder viewHolder = tempHolder;
        final Announcement ac = mData.get(position);
        // A missing or unformattable publish time is logged. Holders are recycled, so tvHm is
        // then cleared instead of keeping the text the holder showed before.
        try {
            viewHolder.tvHm.setText(new SimpleDateFormat(mContext.getString(R.string.announce_home_time_format)).format(
                    ac.getPublishTime()));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvHm.setText("");
        }
        // Top badge shows only when isTop is exactly 1; every binding sets each visibility both
        // ways so a recycled row never keeps a stale badge or icon.
        viewHolder.ivTop.setVisibility(1 == ac.getIsTop() ? View.VISIBLE : View.GONE);
        // An empty title or content falls back to a placeholder string.
        viewHolder.tvTitle.setText(Utils.notEmpty(ac.getTitle()) ? ac.getTitle() : mContext.getString(R.string.announce_no_title_tip));
        viewHolder.tvTitle.setMaxWidth(maxTitleWidth);
        viewHolder.tvContent.setText(Utils.notEmpty(ac.getContent()) ? ac.getContent() : mContext.getString(R.string.announce_no_detail_tip));
        viewHolder.tvCategory.setText(ac.getCategoryName());
        viewHolder.ivVote.setVisibility(Utils.notEmpty(ac.getVoteTitle()) ? View.VISIBLE : View.GONE);
        // Attachment icon and count appear together only for a count above zero; the count text is
        // still set while hidden.
        viewHolder.attachmentIcon.setVisibility(ac.getAttachmentCount() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.attachmentCount.setVisibility(ac.getAttachmentCount() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.attachmentCount.setText(ac.getAttachmentCount() + "");
        // Comment icon and count show only when comments are allowed (flag 1) and at least one
        // exists; allowed with 0 comments hides both, and so do 5 comments with the flag at 0.
        viewHolder.commentIcon.setVisibility(ac.getIsAllowComment() == 1 ? (ac.getCommentCount() > 0 ? View.VISIBLE : View.GONE) : View.GONE);
        viewHolder.commentCount.setVisibility(ac.getIsAllowComment() == 1 ? (ac.getCommentCount() > 0 ? View.VISIBLE : View.GONE) : View.GONE);
        viewHolder.commentCount.setText(ac.getCommentCount() + "");
        // The unread dot needs both the global red-dot setting and an isRead value of 0.
        viewHolder.ivUnread.setVisibility(SysContext.getIsDisplayRedDot() && ac.getIsRead() == 0 ? View.VISIBLE : View.GONE);

        // The tap sets the local read flag before notifying, so the redrawn row drops its unread
        // dot without reloading data.
        viewHolder.data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ac.setIsRead(1);
                if(mLoadMoreRecyclerView != null){
                    // Uses the position captured when this row was bound.
                    mLoadMoreRecyclerView.notifyItemChanged(position);
                }
                AnnounceMainActivity activity = (AnnounceMainActivity) mContext;
                Intent intent = new Intent(activity.getApplication(),
                        AnnounceDetailActivity.class);
                intent.putExtra("noticeId", ac.getId());
                // The detail screen receives only the announcement id, under the key noticeId.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }
        });
        // Long-press management is offered only to admins or to users whose department rules are
        // non-empty.
        if (CloudPersonInfoBz.isIsAdmin() || Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())) {
            viewHolder.data.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // initPopupWindow must run first because it replaces pop, which the following
                    // lines configure and show at the screen origin.
                    initPopupWindow(ac, mContext);
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    return true;
                }
            });
        } else {
            // Clearing matters because a recycled holder may still carry a listener set by an
            // earlier binding.
            viewHolder.data.setOnLongClickListener(null);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Bound to the looper of the thread that builds the adapter; worker runnables post UI
     * follow-up through it, and removeMessages sets it to null.
     */
    private Handler handler = new Handler();

    /**
     * Builds the menu view for the current type and wires its buttons, then creates pop around
     * that view. The buttons read the pop field only when clicked, so they reach the window
     * created at the end of this method.
     */
    private void initPopupWindow(final Announcement ac, final Context mContext) {
        View view = null;
        // Published menu: toggle effectiveness, pin or unpin, and withdraw.
        if (Constants.STATUS_PUBLISHED == type) {
            view = LayoutInflater.from(mContext).inflate(R.layout.published_oper_dialog, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView validOper = (TextView) view.findViewById(R.id.valid_oper);
            TextView topOper = (TextView) view.findViewById(R.id.top_oper);
            TextView withdraw = (TextView) view.findViewById(R.id.withdraw);
            View line = view.findViewById(R.id.line);
            tvTitle.setText(ac.getTitle());
            // Labels offer the opposite of the current state, so an effective notice (flag 1)
            // offers to set it invalid.
            validOper.setText(1 == ac.getIsEffective() ? mContext.getString(R.string.announce_set_invalid) : mContext
                    .getString(R.string.announce_set_effective));
            topOper.setText(1 == ac.getIsTop() ? R.string.announce_cancel_top : R.string.announce_set_top);
//兼容不为管理员的权限公告设置，不显示置顶操作
            boolean noTopAuth = false;
            if (Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules()) && !CloudPersonInfoBz.isIsAdmin()) {
                noTopAuth = true;
            }
            // The pin option and its divider appear only for effective notices and only for users
            // who are not rules-only non-admins; an invalid notice hides both for everyone.
            topOper.setVisibility(1 == ac.getIsEffective() ? (noTopAuth ? View.GONE : View.VISIBLE) : View.GONE);
            line.setVisibility(1 == ac.getIsEffective() ? (noTopAuth ? View.GONE : View.VISIBLE) : View.GONE);

            validOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each networked action first asks AnnounceUtils.noInternet, passing pop, and
                    // stops when it returns true.
                    if (AnnounceUtils.noInternet(mContext, pop)) {
                        return;
                    }
                    // Requests the opposite of the current effective flag.
                    final boolean setValue = (1 == ac.getIsEffective()) ? false : true;
                    NDApp.threadPool.submit(new Runnable() {

                        @Override
                        public void run() {
                            // The server update runs off the UI thread; the refresh, toast and
                            // dismiss are skipped once the activity is finishing.
                            AnnounceBz.updateAnnouncementEffective(ac.getId(), setValue);
                            Activity activity = (Activity) mContext;
                            if (activity.isFinishing()) {
                                return;
                            }
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    AnnounceUtils.updateList(mContext, Constants.STATUS_PUBLISHED, false);
                                    ToastHelper.displayToastLong(mContext,
                                            mContext.getString(R.string.annoounce_operate_success));
                                    pop.dismiss();
                                }
                            });
                        }
                    });

                }
            });
            topOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnounceUtils.noInternet(mContext, pop)) {
                        return;
                    }
                    // topHandle reverses the pin state on a worker thread and dismisses pop
                    // itself.
                    topHandle(ac, false);
                }
            });
            withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnounceUtils.noInternet(mContext, pop)) {
                        return;
                    }
                    // Withdrawal asks for confirmation, showing the visit count, or an unread tip
                    // when the count is 0 or less.
                    final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                    dialog.setContentView(R.layout.withdraw_dialog);
                    TextView visitedCount = (TextView) dialog.findViewById(R.id.visited_count);
                    visitedCount.setText(ac.getVisitCount() > 0 ? String.format(
                            mContext.getString(R.string.announce_readed_tip), ac.getVisitCount()) : mContext
                            .getString(R.string.announce_unread_tip));
                    dialog.show();
                    // pop closes as soon as the dialog opens, leaving the dialog on its own.
                    pop.dismiss();
                    dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The success toast appears right away, before the background
                            // withdrawal has run.
                            withDrawedHandle(ac.getId());
                            dialog.dismiss();
                            ToastHelper.displayToastLong(mContext,
                                    mContext.getString(R.string.announce_withdraw_success_tip));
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
        } else if (type == Constants.STATUS_DRAFT) {
            // Draft menu: publish, delete and edit.
            view = LayoutInflater.from(mContext).inflate(R.layout.drafts_oper_dialog, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvPublish = (TextView) view.findViewById(R.id.publish);
            TextView tvDelete = (TextView) view.findViewById(R.id.delete);
            TextView tvEdit = (TextView) view.findViewById(R.id.edit);
            tvTitle.setText(ac.getTitle());
            tvPublish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnounceUtils.noInternet(mContext, pop)) {
                        return;
                    }
                    // A draft opens in the editor instead of publishing when it lacks a title,
                    // content, a category (id 0) or a visible range. The same happens when the
                    // range is neither "all" nor lists the current person id among its
                    // comma-separated ids.
                    if (Utils.isEmpty(ac.getTitle()) || Utils.isEmpty(ac.getContent()) || ac.getCategoryId() == 0
                            || Utils.isEmpty(ac.getVisibleRange())
                            || (Utils.notEmpty(ac.getVisibleRange()) && !"all".equals(ac.getVisibleRange())
                                    && !(Arrays.asList(ac.getVisibleRange().split(",")).contains(CloudPersonInfoBz.getPersonId())))) {
                        Intent intent = new Intent(mContext, AnnounceAddActivity.class);
                        intent.putExtra("annoucenementId", ac.getId());
                        // The static AnnounceAddActivity.isNew flag is cleared before the editor
                        // starts with this draft's id.
                        AnnounceAddActivity.isNew = false;
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        // Complete drafts go through a confirm dialog; publishHandle is first
                        // called with its confirm flag false.
                        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                        dialog.setContentView(R.layout.ac_confirm_dialog);
                        TextView message = (TextView) dialog.findViewById(R.id.message);
                        message.setText(R.string.announce_confirm_publish_tip);
                        dialog.show();
                        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                publishHandle(false, ac.getId());
                            }
                        });
                        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    // pop closes in both branches, after the editor launch or after the dialog
                    // shows.
                    pop.dismiss();
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnnounceUtils.noInternet(mContext, pop)) {
                        return;
                    }
                    // Delete confirmation uses the shared confirm layout with its default message,
                    // while publish sets its own message text.
                    final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                    dialog.setContentView(R.layout.ac_confirm_dialog);
                    dialog.show();
                    dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NDApp.threadPool.submit(new Runnable() {

                                @Override
                                public void run() {
                                    // Deletes on a worker thread, then refreshes the draft list
                                    // through the handler unless the activity is finishing.
                                    AnnounceBz.deleteAnnouncement(ac.getId(), true);
                                    Activity activity = (Activity) mContext;
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            AnnounceUtils.updateList(mContext, Constants.STATUS_DRAFT, false);
                                        }
                                    });
                                }
                            });
                            // The confirm dialog closes at once, without waiting for the delete to
                            // finish.
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    pop.dismiss();
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AnnounceAddActivity.class);
                    intent.putExtra("annoucenementId", ac.getId());
                    AnnounceAddActivity.isNew = false;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    pop.dismiss();
                }
            });
        } else if (Constants.STATUS_WITHDRAWED == type) {
            // Withdrawn menu: re-edit and delete.
            view = LayoutInflater.from(mContext).inflate(R.layout.withdrawed_oper_dialog, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView reEdit = (TextView) view.findViewById(R.id.reEdit);
            TextView delete = (TextView) view.findViewById(R.id.delete);
            tvTitle.setText(ac.getTitle());
            reEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AnnounceAddActivity.class);
                    intent.putExtra("annoucenementId", ac.getId());
                    // The editfrom extra tells the editor the item comes from the withdrawn list.
                    intent.putExtra("editfrom", "withdrawed");
                    AnnounceAddActivity.isNew = false;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    pop.dismiss();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AnnounceUtils.noInternet(mContext, pop)) {
                        return;
                    }
                    final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                    dialog.setContentView(R.layout.ac_confirm_dialog);
                    dialog.show();
                    dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NDApp.threadPool.submit(new Runnable() {

                                @Override
                                public void run() {
                                    // Within one worker run the delete call comes first, then a
                                    // status update for the same id, and only after both does the
                                    // withdrawn list refresh.
                                    AnnounceBz.deleteAnnouncement(ac.getId(), true);
                                    AnnounceBz.updateAnnouncementStatus(ac.getId(), Constants.STATUS_WITHDRAWED, false);
                                    Activity activity = (Activity) mContext;
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            AnnounceUtils.updateList(mContext, Constants.STATUS_WITHDRAWED, false);
                                            pop.dismiss();
                                        }
                                    });
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // pop closes when the confirm dialog opens, so the later dismiss in the posted
                    // refresh acts on a window already closed.
                    pop.dismiss();
                }
            });
        }
        // Full-screen window around the menu view; outside touch is enabled here and again,
        // together with focus, by the long-click listener.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOutsideTouchable(true);
        // Every menu layout needs a view with id back, which closes the popup.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Publishes draft aId on a worker thread. isure is passed to the server call: the first
     * attempt sends false, and the retry after the -600 dialog sends true.
     */
    private void publishHandle(final boolean isure, final int aId) {
        NDApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                // rs[0] is later read as an integer code, and rs[1], when non-null, is shown to
                // the user as a toast.
                final Object[] rs = AnnounceBz.updateAnnouncementStatus(aId, Constants.STATUS_PUBLISHED, isure);

                Activity activity = (Activity) mContext;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A null or empty result ends silently, with no toast and no refresh.
                        if (rs == null || rs.length <= 0) {
                            return;
                        }
                        // Code -600 opens top_limit_dialog, and confirming calls publishHandle
                        // again with isure true, repeating this whole path; for example rs =
                        // {-600, null} shows the dialog, while rs = {0, null} refreshes lists.
                        if (-600 == Integer.parseInt(rs[0].toString())) {
                            final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                            dialog.setContentView(R.layout.top_limit_dialog);
                            dialog.show();
                            dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    publishHandle(true, aId);
                                }
                            });
                            dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Otherwise a non-null rs[1] is the only feedback; a null rs[1] counts
                            // as success and refreshes both the published and withdrawn lists.
                            if (rs[1] != null) {
                                ToastHelper.displayToastLong(mContext, rs[1].toString());
                            } else {
                                AnnounceUtils.updateList(mContext, Constants.STATUS_PUBLISHED, false);
                                AnnounceUtils.updateList(mContext, Constants.STATUS_WITHDRAWED, true);
                                ToastHelper.displayToastLong(mContext,
                                        mContext.getString(R.string.announce_publish_success_tip));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Flips the pin state of ac on a worker thread with the same result handling as publishHandle;
     * isTop 1 sends false, and any other value sends true.
     */
    private void topHandle(final Announcement ac, final boolean isure) {
        NDApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                boolean setValue = true;
                if (1 == ac.getIsTop()) {
                    setValue = false;
                }
                final Object[] rs = AnnounceBz.updateAnnouncementTop(ac.getId(), setValue, isure);

                Activity activity = (Activity) mContext;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (rs == null || rs.length <= 0) {
                            return;
                        }
                        if (-600 == Integer.parseInt(rs[0].toString())) {
                            final Dialog dialog = new Dialog(mContext, R.style.Dialog);
                            dialog.setContentView(R.layout.top_limit_dialog);
                            dialog.show();
                            dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    topHandle(ac, true);
                                }
                            });
                            dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            if (rs[1] != null) {
                                ToastHelper.displayToastLong(mContext, rs[1].toString());
                            } else {
                                // Only the published list is refreshed after a pin change.
                                AnnounceUtils.updateList(mContext, Constants.STATUS_PUBLISHED, false);
                                ToastHelper.displayToastLong(mContext,
                                        mContext.getString(R.string.annoounce_operate_success));
                            }
                        }
                        // pop is dismissed after any non-empty result, including when the -600
                        // dialog has just opened, so that dialog stays on screen without the menu.
                        pop.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sets aId to withdrawn on a worker thread without reading the result, then refreshes the
     * published and withdrawn lists and closes pop.
     */
    private void withDrawedHandle(final int aId) {
        NDApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                AnnounceBz.updateAnnouncementStatus(aId, Constants.STATUS_WITHDRAWED, false);
                Activity activity = (Activity) mContext;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AnnounceUtils.updateList(mContext, Constants.STATUS_PUBLISHED, false);
                        AnnounceUtils.updateList(mContext, Constants.STATUS_WITHDRAWED, true);
                        pop.dismiss();

                    }
                });
            }
        });
    }

    /**
     * Drops every pending post, so refreshes, toasts and dismisses queued by background work no
     * longer run; the handler field is then set to null.
     */
    public void removeMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Holds a row's views, looked up once per inflated item so onBindViewHolder can reuse them on
     * every rebind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivTop;

        private TextView tvContent;

        private TextView tvTitle;

        private TextView tvCategory;

        private ImageView ivVote;

        private ImageView attachmentIcon;

        private TextView attachmentCount;

        private ImageView commentIcon;

        private TextView commentCount;

        private ImageView ivUnread;

        private TextView tvHm;
        private LinearLayout data;

        private ItemViewHolder(View convertView) {
            super(convertView);
            // Each id must exist in announce_list_item, and lly_data must be a LinearLayout, or
            // the lookup or cast fails here.
            data = (LinearLayout) convertView.findViewById(R.id.lly_data);
            tvHm = (TextView) convertView.findViewById(R.id.tv_hm);
            ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            ivVote = (ImageView) convertView.findViewById(R.id.iv_vote);
            attachmentIcon = (ImageView) convertView.findViewById(R.id.attachment_icon);
            attachmentCount = (TextView) convertView.findViewById(R.id.attachment_count);
            commentIcon = (ImageView) convertView.findViewById(R.id.comment_icon);
            commentCount = (TextView) convertView.findViewById(R.id.comment_count);
            ivUnread = (ImageView) convertView.findViewById(R.id.iv_unread);
        }
    }
}
