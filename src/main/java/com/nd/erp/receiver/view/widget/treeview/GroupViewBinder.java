/*
 * Binds a department row in the tree and turns its checkbox into a tri-state display of the
 * children's selection. bindView derives the checked and selected flags from the child models and
 * detaches the listener while it writes them. User toggles then go to onCheckedChanged, which
 * passes the node stored in the checkbox tag to the MemberOperatorListener.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.fragment.MemberOperatorListener;

import java.util.List;

public class GroupViewBinder extends TreeViewBinder<GroupViewBinder.GroupHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private MemberOperatorListener mMemberOperatorListener;

    public GroupViewBinder(MemberOperatorListener listener) {
        mMemberOperatorListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag set in bindView supplies the node, so one binder instance serves every row.
        mMemberOperatorListener.onGroupChecked((TreeNode) buttonView.getTag(R.id.data), buttonView, isChecked);
    }

    @Override
    public GroupViewBinder.GroupHolder provideViewHolder(View itemView) {
        return new GroupHolder(itemView);
    }

    @Override
    public void bindView(GroupViewBinder.GroupHolder holder, int layoutPosition, TreeNode node) {
        Model group = (Model) node.getContent();
        holder.name.setText(group.getDepName());
        // The name's checked state mirrors whether the node is expanded, not whether it is
        // selected.
        holder.name.setChecked(node.isExpand());
        // Detached so that setChecked below, on a recycled row, does not report a change the user
        // did not make.
        holder.checked.setOnCheckedChangeListener(null);
        holder.checked.setTag(R.id.data, node);
        holder.checked.setTag(R.id.holder, holder);
        List<TreeNode> children = node.getChildList();
        boolean show = null != children && children.size() > 0;
        // INVISIBLE keeps the row's layout space even for a group without children.
        holder.checked.setVisibility(show ? View.VISIBLE : View.INVISIBLE);


        boolean any = Boolean.FALSE;
        // all starts false when there are no children, so an empty group shows unchecked and
        // unselected.
        boolean all = show;
        if (show) {
            for (TreeNode treeNode : children) {
                Model temp = (Model) treeNode.getContent();

                if (temp.isSelect()) {
                    any = Boolean.TRUE;
                } else {
                    all = Boolean.FALSE;
                }
                // Once one child is selected and another is not, the result is fixed. For example,
                // children selected, unselected, selected stop after the second, with any true and
                // all false.
                if (any && !all) {
                    break;
                }
            }
        }

        holder.checked.setChecked(all);
        // selected marks a partial selection: the box is checked only when every child is
        // selected, and selected when at least one is.
        holder.checked.setSelected(any);
        holder.checked.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.receiver_item_group;
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        public CheckedTextView name;
        public CheckBox checked;

        public GroupHolder(View rootView) {
            super(rootView);
            this.name = (CheckedTextView) rootView.findViewById(R.id.tv_name);
            this.checked = (CheckBox) rootView.findViewById(R.id.cb_check);
        }
    }
}
