/*
 * Shows a header with a search button and a title, and embeds a ResourceListFragment below it,
 * both driven by the same ResListDelegate. initView runs from afterCreate, wires the header and
 * adds the list into fl_container. The delegate can later be swapped through the
 * ELE_RES_EVENT_UPDATE_RES_LIST_DELEGATE event, which the list fragment posts after it fetches
 * resource types, so a later search starts from the updated delegate.
 */
package com.nd.ele.res.distribute.sdk.view.resourcelist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.search.EleResDistributeResSearchActivity;
import com.nd.ele.res.distribute.sdk.view.widget.SimpleHeader;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class ResMainFragment extends BaseFragment {

    private SimpleHeader simpleHeader;

    private ResourceListFragment fragment;

    @Restore("delegate")
    private ResListDelegate mDelegate;

    public ResMainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_res_distribute_fragment_res_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();
    }

    private void initView() {
        simpleHeader = (SimpleHeader) findViewCall(R.id.header);
        simpleHeader.bindRightView(R.drawable.general_search_icon, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                EleResDistributeResSearchActivity.start(getContext(), mDelegate);
            }
        });
        simpleHeader.bindBackAction(this);
        // The title is computed once here, and a later delegate update does not change it.
        simpleHeader.setCenterText(getToolTitle());

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        fragment = ResourceListFragment.getInstance(mDelegate);
        if (!fragment.isAdded()) { // 如果未添加fragment则添加到Activity的fragment里
            ft.add(R.id.fl_container, fragment, "fragmentlist");
        } else {
            ft.show(fragment);
        }

        ft.commit();
    }

    public static ResMainFragment getInstance(ResListDelegate delegate) {

        ResMainFragment mainFragment = new ResMainFragment();
        Bundle bundle = new Bundle();
        // The key "delegate" matches the @Restore name on mDelegate.
        bundle.putSerializable("delegate", delegate);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    public String getToolTitle(){
        // Only counter type "share" shows the owner's user name; any other value, such as
        // "favorite", shows the my-favorite string.
        return mDelegate.getCounterType().equals("share") ? mDelegate.getUserName() : getString(R.string.ele_res_distribute_my_favorite);
    }

    /**
     * Only the field is replaced; the header title and the embedded list stay as they are.
     */
    @ReceiveEvents(name = "ELE_RES_EVENT_UPDATE_RES_LIST_DELEGATE")
    private void updateDelegate(String tag, ResListDelegate delegate){
        mDelegate = delegate;
    }

}
