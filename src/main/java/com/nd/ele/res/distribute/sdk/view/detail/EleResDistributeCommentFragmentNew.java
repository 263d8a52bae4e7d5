/*
 * Comment screen for a commodity that shows nothing of its own. Once created, it fires an app-wide
 * event and hands the handler this fragment's manager, a container id, the comment business id and
 * the commodity id. newInstance stores the id under the same key that the field's Restore
 * annotation names.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.utils.AppFactoryConfWrapper;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 资源评论界面
 */
public class EleResDistributeCommentFragmentNew extends BaseFragment {
    @Restore("commodity_id")
    private String mCommodityID;

    public EleResDistributeCommentFragmentNew() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_comment_fragment_new;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        triggerNestedAppraiseEvent();
    }

    private void triggerNestedAppraiseEvent() {
        MapScriptable param = new MapScriptable<>();
        param.put("FRAGMENT_MANAGER", getFragmentManager());
        param.put("FRAME_LAYOUT_ID", R.id.fragment_comment);
        param.put("biz_id", AppFactoryConfWrapper.get().getCommentBizId());
        // mCommodityID is read when afterCreate runs, so it must already hold the id by then.
        param.put("object_id", mCommodityID);
        AppFactory.instance().getIApfEvent().triggerEvent(this.getActivity(), "APPRAISE_EVENT_NESTED_WJT", param);
    }

    public static EleResDistributeCommentFragmentNew newInstance(String commodityId) {
        EleResDistributeCommentFragmentNew fragment = new EleResDistributeCommentFragmentNew();

        Bundle bundle = new Bundle();
        // The id goes in as a Serializable under commodity_id, the key that mCommodityID's
        // annotation names.
        bundle.putSerializable("commodity_id", commodityId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
