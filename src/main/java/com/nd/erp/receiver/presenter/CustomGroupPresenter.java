/*
 * Feeds a tree of the current user's custom groups. loadData fetches the groups that match a
 * keyword and wraps each one in a TreeNode. loadGroupMember fetches the members of one group node:
 * members who have quit are dropped, members whose UcUid is in the preselected id list are marked
 * selected, and the group itself is marked selected only if all remaining members were
 * preselected. init must run first to store the Context and cache the view.
 */
package com.nd.erp.receiver.presenter;

import android.content.Context;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.ICustomGroupPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.ICustomGroupView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

public class CustomGroupPresenter extends BaseMvpPresenter<ICustomGroupView> implements ICustomGroupPresenter {

    private ICustomGroupView mCustomGroupView;
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mCustomGroupView = getMvpView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadData(String keyWord) {
        SubscriberOnNextListener<List<Model>> loadDataOnNext = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> results) {

                // Each group becomes a top-level node, with no children attached here.
                List<TreeNode> nodes = new ArrayList<>();
                for (Model model : results) {
                    TreeNode<Model> m = new TreeNode<>(model);
                    nodes.add(m);
                }
                mCustomGroupView.onDataLoaded(nodes);

            }
        };

        ReceiverMethods.getInstance().getSelectPersonDefinedTeam(new ProgressSubscriber<>(loadDataOnNext, null, mContext), ErpUserConfig.getInstance().getUserCode(), "00", keyWord, true);
    }

    @Override
    public void loadGroupMember(TreeNode<Model> node, List<String> dftIds) {
        SubscriberOnNextListener<List<Model>> loadDataOnNext = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> results) {
                List<TreeNode> nodes = new ArrayList<>();
                // Starts true, so a group with no active members ends up checked; any active
                // member not in dftIds clears it. For example, active members A and B with dftIds
                // [A] leave A selected and the group unchecked.
                boolean checkAll = true;
                for (Model model : results) {
                    if (!model.isQuit()) {
                        // dftIds must be non-null; members are matched by their UcUid string.
                        if (dftIds.contains(model.getUcUid())) {
                            model.setSelect(true);
                        } else {
                            checkAll = false;
                        }
                        TreeNode<Model> m = new TreeNode<Model>(model);
                        nodes.add(m);
                    }
                }

                // Overwrites the group's flag in both directions, so a group that was checked
                // becomes unchecked if a member is not preselected.
                node.getContent().setSelect(checkAll);

                mCustomGroupView.onGroupMemberLoaded(node, nodes);
            }
        };

        // Members are requested by the group's NodeCode with "3", the same arguments the edit
        // screen uses.
        ReceiverMethods.getInstance().getSelectMultPeoFromDepCodeOrCotCode(new ProgressSubscriber<>(loadDataOnNext, null, mContext),
                "3", node.getContent().getNodeCode(), "");
    }
}
