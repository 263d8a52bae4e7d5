/*
 * Keeps the picked people in one list that a horizontal SelectMemberAdapter also works on. Check
 * events from the tree arrive through onMemberChecked and onGroupChecked and become add or remove
 * calls. Before the view exists these change the list directly; afterwards they go through the
 * adapter. The adapter reports the list size through onChange, which hides the whole panel when
 * the list is empty.
 */
package com.nd.erp.receiver.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.adapter.SelectMemberAdapter;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :已选人员列表: the people picked so far, as a row of avatars; tapping one removes it
 * and tells the tree to uncheck it.
 */
public class SelectMemberFragment extends Fragment implements MemberOperatorListener,
        SelectMemberAdapter.OnMemberChangeListener {
    /** The selection; the adapter works on this same list. */
    private final List<Model> mMembers = new ArrayList<>();
    /**
     * Handed to the adapter when the view is created, so it has to be set before onCreateView to
     * reach it.
     */
    private MemberUnCheckListener mMemberUnCheckListener;
    private SelectMemberAdapter mAdapter;
    private View mRoot;

    public void setMemberUnCheckListener(MemberUnCheckListener memberUnCheckListener) {
        this.mMemberUnCheckListener = memberUnCheckListener;
    }

    /** The people already picked by the caller, by user id. */
    public void setInitialSelect(ArrayList<String> uids) {
        // These models carry only a user id.
        for (String uid : uids) {
            Model m = new Model();
            m.setUcUid(uid);
            add(m);
        }
    }

    /** The user ids of the picked people, in the order they were picked. */
    public ArrayList<String> getSelectMember() {
        ArrayList<String> ret = new ArrayList<>();
        for (Model m : mMembers) {
            ret.add(m.getUcUid());
        }
        return ret;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.receiver_fragment_select_member, container, false);
        RecyclerView rv = (RecyclerView) mRoot.findViewById(R.id.rv_members);
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the same list object, so members added before the view existed
        // appear in it.
        mAdapter = new SelectMemberAdapter(mMembers, mMemberUnCheckListener, this);
        rv.setAdapter(mAdapter);
        return mRoot;
    }

    @Override
    public void onChange(int size) {
        if (mRoot != null) {
            // An empty selection hides the panel, and any member shows it again.
            mRoot.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onGroupChecked(TreeNode treeNode, CompoundButton compoundButton, boolean isChecked) {
        List<TreeNode> children = treeNode.getChildList();
        // A null child list means the group was never loaded, so there is nobody to add or remove.
        if (children == null) {
            return;
        }
        for (TreeNode child : children) {
            Model m = (Model) child.getContent();
            if (isChecked) {
                add(m);
            } else {
                remove(m);
            }
        }
    }

    @Override
    public void onMemberChecked(TreeNode node, CompoundButton compoundButton, boolean isChecked) {
        Model m = (Model) node.getContent();
        if (isChecked) {
            add(m);
        } else {
            remove(m);
        }
    }

    private void add(Model m) {
        if (mAdapter != null) {
            mAdapter.addMember(m);
        } else if (!mMembers.contains(m)) {
            mMembers.add(m);
        }
    }

    private void remove(Model m) {
        if (mAdapter != null) {
            mAdapter.removeMember(m);
        } else {
            // Removing a model that is not in the list leaves the list unchanged.
            mMembers.remove(m);
        }
    }
}
