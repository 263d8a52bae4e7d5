/*
 * RecyclerView adapter over a list of banned uids. Each row shows a name and an unban button. A
 * click reports the row's current position and uid to the listener. A row first shows the raw uid,
 * then the display name from the contact cache, applied on the main thread. The list is held by
 * reference, so a caller that changes it must also notify the adapter.
 */
package com.nd.sdp.im.group.banned.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 被禁言成员列表: 每行显示成员名字和"解除禁言"按钮
 */
public class BannedUsersAdapter extends RecyclerView.Adapter<BannedUsersAdapter.ViewHolder> {

    public interface OnUnbannedClickListener {
        void onClick(int position, String uid);
    }

    /**
     * The same list the caller passed in, not a copy. Removing an entry after an unban must go
     * through this list.
     */
    private final List<String> mUids;
    private OnUnbannedClickListener mListener;

    public BannedUsersAdapter(List<String> uids) {
        mUids = uids;
    }

    public void setOnUnbannedClickListener(OnUnbannedClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_group_banned_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String uid = mUids.get(position);
        holder.bind(uid);
        // A new click listener is set on each bind, so it always reads the holder and list as they
        // are when the click happens.
        holder.btnUnbanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position,
                // because rows can shift after binding. NO_POSITION, for a removed or
                // not-yet-laid-out item, makes the click do nothing.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onClick(pos, mUids.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView btnUnbanned;
        /**
         * Name lookup for the uid currently bound to this holder. bind cancels it, so a late
         * result for a recycled row's old uid cannot overwrite the new one.
         */
        private Subscription mNameSub;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            btnUnbanned = (TextView) itemView.findViewById(R.id.tv_unbanned);
        }

        void bind(String uid) {
            if (mNameSub != null) {
                mNameSub.unsubscribe();
            }
            // The raw uid is shown until a name arrives, so a recycled row never keeps the
            // previous user's name.
            tvName.setText(uid);
            // observeOn(mainThread) is needed because setText must run on the UI thread. A failed
            // lookup is only printed, and the uid stays visible.
            mNameSub = ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NameValue>() {
                        @Override
                        public void call(NameValue nameValue) {
                            tvName.setText(nameValue.second);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
