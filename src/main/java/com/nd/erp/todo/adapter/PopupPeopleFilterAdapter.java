/*
 * Lists UserWrapper people in a popup as RecyclerView rows with an avatar, a name and the code in
 * parentheses. Tapping a row passes that person's code, not the id or name, to the
 * OnItemClickListener given at construction. That listener must be non-null by the time a row is
 * clicked.
 */
package com.nd.erp.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.todo.R;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import java.util.List;
import java.util.Locale;

public class PopupPeopleFilterAdapter extends RecyclerView.Adapter<PopupPeopleFilterAdapter.Holder> {

    /**
     * Held by reference; getItemCount treats null as empty, so onBindViewHolder is only reached
     * with a non-null list.
     */
    private final List<UserWrapper> mPeopleList;
    private final OnItemClickListener mOnItemClickListener;

    public PopupPeopleFilterAdapter(List<UserWrapper> list, OnItemClickListener onItemClickListener) {
        mPeopleList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_todo_item_popup_person, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final UserWrapper user = mPeopleList.get(position);
        // With an empty id no avatar request is made, and the default avatar is shown.
        if (!TextUtils.isEmpty(user.id)) {
            // Requests the avatar for user.id at forced size 60, showing the default avatar
            // drawable until the image arrives.
            NDAvatarLoader.with(holder.itemView.getContext().getApplicationContext())
                    .placeHolder(holder.itemView.getContext().getResources().getDrawable(R.drawable.co_default_avatar))
                    .forceSize(60)
                    .uid(user.id)
                    .into(holder.avatar);
        } else {
            // Setting the drawable explicitly also clears an avatar left on a recycled row.
            holder.avatar.setImageResource(R.drawable.co_default_avatar);
        }
        holder.name.setText(user.name);
        // A code of 123 shows as (123), and a null code shows as (null).
        holder.code.setText(String.format(Locale.getDefault(), "(%s)", user.code));

        // A new listener per bind captures this row's final user, so a recycled row reports the
        // person it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(user.code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPeopleList == null ? 0 : mPeopleList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView name;
        private TextView code;

        public Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            code = (TextView) itemView.findViewById(R.id.tv_code);
        }
    }

}
