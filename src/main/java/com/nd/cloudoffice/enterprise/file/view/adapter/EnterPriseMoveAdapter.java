/*
 * Lists directories by name in a RecyclerView and sends the position of a tapped row to an
 * optional listener. setData swaps the list reference and redraws every row, and a null list
 * counts as empty.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;

import java.util.List;

public class EnterPriseMoveAdapter extends RecyclerView.Adapter<EnterPriseMoveAdapter.ViewHolder> {

    private Context mContext;
    private List<DirectoryModel> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public EnterPriseMoveAdapter(Context context, List<DirectoryModel> list) {
        mContext = context;
        mData = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows.
     */
    public void setData(List<DirectoryModel> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
        public EnterPriseMoveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row layout parameters
        // from the parent and leaves attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.enterprise_file_move_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EnterPriseMoveAdapter.ViewHolder holder, int position) {
        final DirectoryModel model = mData.get(position);
        holder.fileName.setText(model.getDirName());
        // The listener reports the position this row had when it was last bound.
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be created before data arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the title view that shows the directory name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        public ViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
