/*
 * Shows chosen organization people in a RecyclerView as avatar-and-name items, each with a delete
 * icon. Tapping delete removes that person from the list, redraws every row, and then passes the
 * removed person id to the OnPersonDelListener, so the list has already changed when the listener
 * runs. mData is public and held by reference, so the caller's list sees the same removals.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.OnPersonDelListener;

import java.util.List;

public class EnterPrisePersonAdapter extends RecyclerView.Adapter<EnterPrisePersonAdapter.ItemViewHolder> {

    public List<OrgPeople> mData;
    private Context mContext;
    private OnPersonDelListener mOnPersonDelListener;

    public EnterPrisePersonAdapter(Context context, List<OrgPeople> data, OnPersonDelListener onPersonDelListener) {
        mContext = context;
        mData = data;
        mOnPersonDelListener = onPersonDelListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context against the parent, leaving attaching to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.enterprise_item_person, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ItemViewHolder viewHolder = holder;
        final OrgPeople o = mData.get(position);
        final long petsonId = o.getPersonId();
        // The avatar is loaded by a user id that PeopleDao resolves from the company id and person
        // id.
        long uid = PeopleDao.getUcIdByPId(o.getComId(), petsonId);
        ImagesLoader.getInstance(mContext).displayAvatar(uid, viewHolder.avatar);
        viewHolder.name.setText(o.getSPersonName());
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by position, so the captured person is the one
                // removed even if rows moved since binding; if equal entries repeat, only the
                // first is removed.
                mData.remove(o);
                notifyDataSetChanged();
                if (mOnPersonDelListener != null) {
                    mOnPersonDelListener.onDelClicked(petsonId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Static holder caching the avatar, delete icon and name views of one row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView delete;
        public TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

}
