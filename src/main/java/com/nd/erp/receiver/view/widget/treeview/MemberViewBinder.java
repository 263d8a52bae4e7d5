/*
 * Binds a person row in the tree: the name, the code in parentheses, an avatar loaded by user id,
 * and a checkbox mirroring the model's selection. Tapping anywhere on the row toggles the
 * checkbox. Every checkbox change, from the box or the row, goes through onCheckedChanged to the
 * MemberOperatorListener, with the node read from the checkbox tag.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.fragment.MemberOperatorListener;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import java.util.Locale;

public class MemberViewBinder extends TreeViewBinder<MemberViewBinder.MemberHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private MemberOperatorListener mMemberOperatorListener;

    public MemberViewBinder(MemberOperatorListener listener) {
        mMemberOperatorListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mMemberOperatorListener.onMemberChecked((TreeNode) buttonView.getTag(R.id.data), buttonView, isChecked);
    }

    @Override
    public MemberHolder provideViewHolder(View itemView) {
        return new MemberHolder(itemView);
    }

    @Override
    public void bindView(final MemberHolder holder, int layoutPosition, TreeNode node) {
        Model people = (Model) node.getContent();
        holder.name.setText(people.getPersonName());
        // A person code of A01 is shown as (A01).
        holder.code.setText(String.format(Locale.getDefault(), "(%s)", people.getPersonCode()));
        // Uses the application context for the loader and shows the default avatar drawable until
        // the image for the uid is ready, at a forced size of 80.
        NDAvatarLoader.with(holder.itemView.getContext().getApplicationContext())
                .placeHolder(holder.itemView.getContext().getResources().getDrawable(R.drawable.co_default_avatar))
                .forceSize(80)
                .uid(people.getUcUid())
                .into(holder.avatar);
        // Detached while the recycled checkbox takes the model's state, so binding never reports a
        // selection change.
        holder.checked.setOnCheckedChangeListener(null);
        holder.checked.setChecked(people.isSelect());
        holder.checked.setTag(R.id.data, node);
        holder.checked.setTag(R.id.holder, holder);
        holder.checked.setOnCheckedChangeListener(this);
        // A new listener is set on each bind, so a tap toggles the checkbox of the holder
        // currently bound. The toggle then reaches the listener reattached above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checked.toggle();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.receiver_item_member_group;
    }

    public static class MemberHolder extends TreeViewBinder.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView code;
        public CheckBox checked;

        public MemberHolder(View rootView) {
            super(rootView);
            // Each field gets its declared type through the generic lookup in
            // TreeViewBinder.ViewHolder, so no cast is written here.
            this.avatar = findViewById(R.id.iv_avatar);
            this.name = findViewById(R.id.tv_name);
            this.code = findViewById(R.id.tv_code);
            this.checked = findViewById(R.id.cb_check);
        }
    }
}
