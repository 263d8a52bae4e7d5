/*
 * Binds a list of roles to RecyclerView rows. Each row shows an icon picked by role type, a label
 * formatted from the display name, and a selected or unselected marker. The adapter holds the
 * caller's list reference directly, and setData swaps it without notifying the view, so callers
 * must request a refresh themselves. Row clicks are forwarded to the optional OnItemClickListener
 * with the position bound at that time.
 */
package com.nd.sdp.android.ele.role.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ele.role.model.RolesListVo;
import com.nd.sdp.android.ele.role.strategy.listener.OnItemClickListener;

import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.ViewHolder> {
    /**
     * Shared with the caller rather than copied, so outside edits to the list show up on the next
     * bind.
     */
    List<RolesListVo.Roles> mRolesList;
    private OnItemClickListener itemClickListener;
    private Context context;

    public void setData(List<RolesListVo.Roles> data){
        mRolesList = data;
    }

    public RoleAdapter(Context context, List<RolesListVo.Roles> data) {
        this.mRolesList = data;
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RoleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_role_item, parent, false);
        return new RoleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
    	// Returns early on a missing or empty list, leaving a recycled row with whatever it showed
    	// before.
    	if (holder == null || mRolesList == null || mRolesList.size() == 0) {
    		return;
    	}
        RolesListVo.Roles roleData = mRolesList.get(position);
        if (roleData != null) {
            // Role types 1, 2, 3, 5 and 8 each get their own icon; any other value, for example 4
            // or 0, falls back to the personal placeholder image.
            switch (roleData.getRoleType()) {
                case 1:
                    holder.ivIcon.setImageResource(R.drawable.ele_role_icon_teacher);
                    break;

                case 2:
                    holder.ivIcon.setImageResource(R.drawable.ele_role_icon_student);
                    break;

                case 3:
                    holder.ivIcon.setImageResource(R.drawable.ele_role_icon_parent);
                    break;

                case 5:
                    holder.ivIcon.setImageResource(R.drawable.ele_role_icon_manager);
                    break;

                case 8:
                    holder.ivIcon.setImageResource(R.drawable.ele_role_relationship_icon_regionalmanager);
                    break;

                default:
                    holder.ivIcon.setImageResource(R.drawable.ele_role_personal_placeholder);
                    break;
            }
            // The ele_role_i_am string is used as a format pattern, with the display name
            // substituted into its placeholder.
            holder.tvName.setText(String.format(context.getString(R.string.ele_role_i_am), roleData.getDisplayRoleName()));
            holder.ivStatus.setImageResource(roleData.isSelected() ? R.drawable.ele_role_selected : R.drawable.ele_role_unselected);
            // The role is stored as the root view's tag, so a click listener can read the row's
            // data from the view it receives.
            holder.rlRoot.setTag(roleData);
            holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is the one captured at bind time, so it indexes mRolesList
                        // as it stood at the last bind.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == mRolesList ? 0 : mRolesList.size();
    }

    /**
     * Looks up the four child views once per inflated row so rebinding does no further view
     * searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView ivStatus;
        private RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_role);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
