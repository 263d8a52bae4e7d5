/*
 * Feeds the organization tree. loadData fetches the top-level entries that match a keyword through
 * getSelectPersonCotAll, using the user's ERP code, and wraps each one in a TreeNode for the view.
 * loadGroupMember fetches a node's members and applies the same rules as the custom group tree:
 * members who have quit are skipped, preselected UcUids are marked, and the node is checked only
 * when all active members are preselected. init must run first so the Context and view are set.
 */
package com.nd.erp.receiver.presenter;

import android.content.Context;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.IGroupPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.IGroupView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

/**
 * 组织架构
 */
public class GroupPresenter extends BaseMvpPresenter<IGroupView> implements IGroupPresenter {

    private IGroupView mGroupView;
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mGroupView = getMvpView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadData(String keyWord) {
        SubscriberOnNextListener<List<Model>> loadDataOnNext = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> results) {

                // Top-level entries are wrapped without children; members are added later through
                // loadGroupMember.
                List<TreeNode> nodes = new ArrayList<>();
                for (Model model : results) {
                    TreeNode<Model> m = new TreeNode<>(model);
                    nodes.add(m);
                }
                mGroupView.onDataLoaded(nodes);

            }
        };

        ReceiverMethods.getInstance().getSelectPersonCotAll(new ProgressSubscriber<>(loadDataOnNext, null, mContext), ErpUserConfig.getInstance().getUserCode(), "00", keyWord, true);
    }

    @Override
    public void loadGroupMember(TreeNode<Model> node, List<String> dftIds) {
        SubscriberOnNextListener<List<Model>> loadDataOnNext = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> results) {
                List<TreeNode> nodes = new ArrayList<>();
                // Stays true only if every active member is preselected; a node with no active
                // members is therefore checked.
                boolean checkAll = true;

                for (Model model : results) {
                    if (!model.isQuit()) {
                        // dftIds must be non-null; a member counts as preselected when its UcUid
                        // string is in the list.
                        if (dftIds.contains(model.getUcUid())) {
                            model.setSelect(true);
                        } else {
                            checkAll = false;
                        }
                        TreeNode<Model> m = new TreeNode<Model>(model);
                        nodes.add(m);
                    }
                }

                // Replaces the node's previous selection flag, whatever it was, with the computed
                // result.
                node.getContent().setSelect(checkAll);

                mGroupView.onGroupMemberLoaded(node, nodes);
            }
        };

        // Requests members by the node's NodeCode with "1", where the custom group presenters pass
        // "3".
        ReceiverMethods.getInstance().getSelectMultPeoFromDepCodeOrCotCode(new ProgressSubscriber<>(loadDataOnNext, null, mContext), "1", node.getContent().getNodeCode(), "");
    }
}
