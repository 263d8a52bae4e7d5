/*
 * Feeds a grid of a custom group's members followed by two action tiles, "add" and "remove". The
 * tiles are the static sentinel models mAddPeople and mDeletePeople, which getItem returns after
 * the last visible member and which are recognised by identity. Only the first mDisplayLimit
 * members are shown unless the limit is zero or negative. In delete mode each member tile shows a
 * badge whose click goes to mDeleteClick, with the member as the badge's tag. The adapter edits
 * the list it was given in place through addItems and removeItem.
 */
package com.nd.erp.receiver.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定分组核心成员适配器
 */
public class CustomGroupMembersAdapter extends BaseAdapter {

    /**
     * With this default, a group of 25 members shows 18 members plus the two tiles.
     */
    private static final int DEFAULT_DISPLAY_LIMIT = 18;
    private final Context mContext;
    private List<Model> mGroupMembers;
    private boolean mDisplayDelete;
    /**
     * The tiles are static, so every adapter instance hands out the same two objects; isAddItem
     * and isDeleteItem compare by reference, not by equals.
     */
    private static final Model mAddPeople = new Model();
    private static final Model mDeletePeople = new Model();
    /**
     * 显示数量
     */
    private int mDisplayLimit = DEFAULT_DISPLAY_LIMIT;

    /**
     * Receives clicks on delete badges; the clicked view's tag is the member to remove.
     */
    private View.OnClickListener mDeleteClick;

    public CustomGroupMembersAdapter(Context ctx, List<Model> peoples) {
        mContext = ctx;
        // The list is stored as given, so removeItem and addItems change the caller's list as
        // well.
        mGroupMembers = peoples;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Zero or a negative value turns the limit off and shows every member.
     */
    public void limit(int limit) {
        mDisplayLimit = limit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mGroupMembers == null) {
            // With no list, only the two tiles are shown.
            return 2;
        }
        boolean hasLimit = mDisplayLimit > 0;
        int extraCount = 2;
        // Example: 25 members with limit 18 gives 2 + 18 = 20 rows; with limit 0 it gives 27.
        return !hasLimit ? (extraCount + mGroupMembers.size()) : (extraCount + Math.min(mDisplayLimit, mGroupMembers.size()));
    }

    @Override
    public Model getItem(int position) {
        List<Model> originGroupMembers = mGroupMembers;
        boolean hasLimit = mDisplayLimit > 0;
        int size = null == originGroupMembers ? 0 : originGroupMembers.size();
        size = hasLimit ? Math.min(size, mDisplayLimit) : size;
        // Example: 25 members, limit 18, so size is 18; position 18 gives extra 0, the add tile,
        // and position 19 gives the remove tile.
        if (position >= size) {
            int extra = position - size;
            return extra == 0 ? mAddPeople : mDeletePeople;
        }
        // With a null list, positions 0 and 1 are caught by the branch above as the two tiles.
        return originGroupMembers != null ? originGroupMembers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isAddItem(Model people) {
        return people == mAddPeople;
    }

    public boolean isDeleteItem(Model people) {
        return people == mDeletePeople;
    }

    public void displayDelete(boolean displayDelete) {
        // Refreshes only on an actual change, unlike toggleDelete, which always refreshes.
        if (displayDelete != this.mDisplayDelete) {
            mDisplayDelete = displayDelete;
            notifyDataSetChanged();
        }
    }

    public void toggleDelete() {
        mDisplayDelete = !mDisplayDelete;
        notifyDataSetChanged();
    }

    public void removeItem(Model item) {
        if (mGroupMembers != null) {
            // List.remove(Object) matches by equals, and the grid is refreshed only if something
            // was removed.
            if (mGroupMembers.remove(item)) {
                notifyDataSetChanged();
            }
        }
    }

    public void addItems(List<Model> items){
        if(items != null && items.size() != 0){
            if(mGroupMembers == null){
                mGroupMembers = new ArrayList<>();
            }
            for(Model item : items){
                // Duplicates, judged by equals, are skipped, so adding an existing member twice
                // keeps one entry.
                if(!mGroupMembers.contains(item)){
                    mGroupMembers.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    public List<Model> getItems(){
        return mGroupMembers;
    }

    static class Holder {
        ImageView avatar;
        ImageView delete;
        TextView name;

        Holder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Model groupMember = getItem(position);
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.receiver_item_group_custom_member, null);

            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = ((Holder) convertView.getTag());
        }

        // The row's model is also kept under R.id.data so click handlers on the grid can read it
        // from the view.
        convertView.setTag(R.id.data, groupMember);
        // Recycled rows may carry a badge or name from a previous member, so both are cleared
        // before each bind.
        holder.delete.setVisibility(View.INVISIBLE);
        holder.name.setText(null);
        if(groupMember == mAddPeople) {
            holder.avatar.setImageResource(R.drawable.receiver_group_people_add);
        } else if(groupMember == mDeletePeople) {
            holder.avatar.setImageResource(R.drawable.receiver_group_people_remove);
        } else{
            holder.delete.setOnClickListener(mDeleteClick);
            // The badge carries its member so the shared delete listener knows which one was
            // tapped.
            holder.delete.setTag(groupMember);
            NDAvatarLoader.with(mContext)
                    .placeHolder(mContext.getResources().getDrawable(R.drawable.co_default_avatar)) //占位图
                    .forceSize(80)
                    .uid(groupMember.getUcUid())
                    .into(holder.avatar);
            holder.name.setText(groupMember.getPersonName());
            // Badges appear only on member tiles, never on the two action tiles.
            holder.delete.setVisibility(mDisplayDelete ? (View.VISIBLE) : (View.INVISIBLE));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Model groupMember = getItem(position);
        // Type 0 is a member and type 1 is either tile, so recycled member rows are not reused for
        // tiles.
        return !isAddItem(groupMember) && !isDeleteItem(groupMember) ? 0 : 1;
    }

    public void setDeleteClickListener(View.OnClickListener clickListener) {
        mDeleteClick = clickListener;
    }
}
