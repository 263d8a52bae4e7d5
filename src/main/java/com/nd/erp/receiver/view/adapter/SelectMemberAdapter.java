/*
 * Drives the horizontal strip of selected members in a RecyclerView. The adapter owns the
 * membership operations on the list it was given. addMember and removeMember keep it free of
 * duplicates and post item-level change notifications. Tapping an avatar removes that member and
 * reports it to MemberUnCheckListener. After each change that is applied, OnMemberChangeListener
 * receives the new count.
 */
package com.nd.erp.receiver.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.cloud.base.view.CircleImageView;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.fragment.MemberUnCheckListener;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SelectMemberAdapter extends RecyclerView.Adapter {

    private List<Model> mMembers;
    private MemberUnCheckListener mMemberUnCheckListener;
    private OnMemberChangeListener mOnMemberChangeListener;

    /**
     * Both members and onMemberChangeListener must be non-null, because the count is reported
     * straight away.
     */
    public SelectMemberAdapter(List<Model> members, MemberUnCheckListener memberUnCheckListener,
                               OnMemberChangeListener onMemberChangeListener) {
        mMembers = members;
        mMemberUnCheckListener = memberUnCheckListener;
        mOnMemberChangeListener = onMemberChangeListener;
        // The listener learns the starting count before any change, for example 3 for an initial
        // list of three.
        mOnMemberChangeListener.onChange(members.size());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        final Model member = mMembers.get(position);
        Context ctx = memberHolder.imageView.getContext();
        NDAvatarLoader.with(memberHolder.imageView.getContext())
                .placeHolder(ctx.getResources().getDrawable(R.drawable.co_default_avatar)) //占位图
                .forceSize(80)
                .uid(member.getUcUid())
                .into(memberHolder.imageView);
        // Tapping an avatar deselects that member
        memberHolder.imageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The index is looked up at click time because earlier removals shift positions
                // after this view was bound; a member already gone is ignored.
                int index = mMembers.indexOf(member);
                if (index < 0) {
                    return;
                }
                mMembers.remove(index);
                notifyItemRemoved(index);
                // The member is removed from this list before the uncheck listener is told, and
                // the new count is reported last.
                mMemberUnCheckListener.onMemberUnchecked(member);
                mOnMemberChangeListener.onChange(getItemCount());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        MemberHolder(Context ctx) {
            this(new CircleImageView(ctx, null));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        MemberHolder(ImageView itemView) {
            super(itemView);
            // The tile is a square of 50dp; on a screen with density 2.0 that is 100 pixels per
            // side.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, itemView
                    .getResources().getDisplayMetrics());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            itemView.setLayoutParams(lp);
            imageView = itemView;
        }
    }

    public void addMember(Model m) {
        // Members already present, judged by equals, are skipped and no change is reported.
        if (!mMembers.contains(m)) {
            int size = mMembers.size();
            mMembers.add(m);
            // The old size is the index of the appended item, so only that position is animated.
            notifyItemInserted(size);
            mOnMemberChangeListener.onChange(getItemCount());
        }
    }

    public void addMembers(List<Model> ms) {
        for (Model m : ms) {
            addMember(m);
        }
    }

    public void removeMember(Model m) {
        if (mMembers.contains(m)) {
            // indexOf uses equals, the same test as contains, so the index found is valid for the
            // removal.
            int index = mMembers.indexOf(m);
            mMembers.remove(index);
            notifyItemRemoved(index);
            mOnMemberChangeListener.onChange(getItemCount());
        }
    }

    public void removeMembers(List<Model> ms) {
        for (Model m : ms) {
            removeMember(m);
        }
    }

    public List<Model> getMembers() {
        // The live list is returned, so callers see later additions and removals.
        return mMembers;
    }

    public interface OnMemberChangeListener {
        void onChange(int size);
    }
}
