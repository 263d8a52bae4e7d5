/*
 * Shows a list of file activity entries in a RecyclerView, optionally preceded by one
 * caller-supplied header view at adapter position 0. When a header is set, each data row sits one
 * adapter position after its index in the list, so getItemCount adds one and getRealPosition
 * subtracts one before the list is read. Each data row loads an avatar from an id looked up by
 * company and operator. It also shows the operator name, the version number, a formatted time, and
 * the entry's content in either a detail view or a comment view, depending on the entry type. Taps
 * go to the item listener with the list index and entry, or to the header listener.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.common.widget.RoundImageView;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.enterprise.file.entity.FileTrendModel;

import java.util.List;

public class EnterPriseFileTrendAdapter extends RecyclerView.Adapter<EnterPriseFileTrendAdapter.ViewHolder> {

    /**
     * View type returned for adapter position 0 while a header view is set; every other row uses
     * TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private Context mContext;
    private List<FileTrendModel> mData;
    /**
     * Optional header; while it is null there is no header row and adapter positions equal list
     * indices.
     */
    private View mHeaderView;
    private OnItemClickListener mListener;
    private OnHeadClickListener mHeadListener;

    public interface OnItemClickListener {
        void onItemClick(int position, FileTrendModel content);
    }

    public interface OnHeadClickListener {
        void onClick();
    }

    /**
     * The list is kept by reference, so addData appends into the caller's own list object.
     */
    public EnterPriseFileTrendAdapter(Context context, List<FileTrendModel> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

    public void setOnHeadClickListener(OnHeadClickListener li) {
        this.mHeadListener = li;
    }

    /**
     * Replaces the list reference; later addData calls append to the list passed here.
     */
    public void setData(List<FileTrendModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public void addData(List<FileTrendModel> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is a data row, position 0 included.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public EnterPriseFileTrendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The header row wraps the same header view instance instead of inflating a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tread_data, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView imageView;
        TextView userName;
        TextView date;
        TextView version;
        TextView detail;
        TextView comment;

        public ViewHolder(View itemView) {
            super(itemView);
            // The header view has none of the row child views, so the lookups are skipped and the
            // fields stay null; onBindViewHolder never reads them for the header.
            if (itemView == mHeaderView) {
                return;
            }
            imageView = (RoundImageView) itemView.findViewById(R.id.rv_avatar);
            date = (TextView) itemView.findViewById(R.id.date);
            version = (TextView) itemView.findViewById(R.id.version);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            detail = (TextView) itemView.findViewById(R.id.detail);
            comment = (TextView) itemView.findViewById(R.id.comment);
        }
    }

    @Override
    public void onBindViewHolder(EnterPriseFileTrendAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeadListener != null) {
                        mHeadListener.onClick();
                    }
                }
            });
        } else {

            // The index comes from the holder's layout position rather than the position argument;
            // with a header, layout position 3 gives list index 2.
            final int pos = getRealPosition(holder);
            final FileTrendModel model = mData.get(pos);
            // The avatar is loaded by a user id that PeopleDao resolves from the company id and
            // operator person id.
            long uid = PeopleDao.getUcIdByPId(model.getComId(), model.getOperPersonId());
            ImagesLoader.getInstance(mContext).displayAvatar(uid, holder.imageView);
            holder.userName.setText(model.getOperPersonName());
            // Both views get the same content, and the type decides which one shows: type 1 shows
            // detail, any other type shows comment.
            holder.detail.setText(model.getContent());
            holder.comment.setText(model.getContent());
            holder.version.setText(String.valueOf(model.getVerNo()));
            if (model.getType() == 1) {
                holder.detail.setVisibility(View.VISIBLE);
                holder.comment.setVisibility(View.GONE);
            } else {
                holder.detail.setVisibility(View.GONE);
                holder.comment.setVisibility(View.VISIBLE);
            }
            // The add time is first rendered to a string in FORMAT_YMDHMS, then that string and
            // the same pattern go to DateUtil to produce the displayed text.
            holder.date.setText(DateUtil.getFormatDateTimeString(mContext,DateUtil.date2Str(model.getAddTime(),DateUtil.FORMAT_YMDHMS),DateUtil.FORMAT_YMDHMS));
            // pos and model are captured at bind time, so the listener reports the index and entry
            // as of this row's last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(pos, model);
                    }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // With five entries and a header this returns 6; without a header it returns 5.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Reports an insertion at position 0 so the existing rows shift down one place.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Only reports a removal when a header was actually present.
     */
    public void removeHeaderView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }
}
