/*
 * Shows one RecyclerView row per role with a selected or unselected status icon, and tracks which
 * role the user picked. The selection starts from the role cached through RoleContext, changes
 * when a row's status icon is tapped, and is read back by the screen through getRoleType.
 */
package com.nd.sdp.android.ele.role.strategy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.strategy.RoleContext;
import com.nd.sdp.android.ele.role.strategy.base.IRoleInfo;
import com.nd.sdp.android.ele.role.strategy.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoleListAdapter extends RecyclerView.Adapter<RoleListAdapter.ViewHolder> {
    private List<IRoleInfo> mData = new ArrayList<>();
    private Context context;
    private String roleType;
    private OnItemClickListener itemClickListener;

    public RoleListAdapter(Context context, List<IRoleInfo> data) {
        // Keeps the caller's list itself, so the caller can refill it and call
        // notifyDataSetChanged to update the rows.
        this.mData = data;
        this.context = context;
        // Starts at the cached role, or an empty string when none is stored, in which case no row
        // is marked.
        this.roleType = RoleContext.getInstance().getCurRoleType();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ele_role_list_item_role, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IRoleInfo roleInfo = mData.get(position);
        holder.ivIcon.setImageResource(roleInfo.getRoleIconId());
        holder.tvName.setText(context.getString(R.string.ele_role_i_am, context.getString(roleInfo.getRoleNameId())));
        // Matching ignores case, so a stored "teacher" still marks the TEACHER row.
        holder.ivStatus.setImageResource(roleInfo.getRoleType().equalsIgnoreCase(roleType) ?
                R.drawable.ele_role_selected : R.drawable.ele_role_unselected);
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon, ivStatus;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_role);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            // Only the status icon takes taps, not the whole row.
            ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A holder being removed or not yet laid out reports NO_POSITION, and the tap
                    // is ignored then.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // The listener runs before roleType changes, so at that point the adapter
                        // still holds the previous selection.
                        itemClickListener.onItemClick(view, position);
                    }
                    roleType = mData.get(position).getRoleType();
                    // Redraws every row so the old choice loses its selected icon and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public String getRoleType() {
        return roleType;
    }
}
