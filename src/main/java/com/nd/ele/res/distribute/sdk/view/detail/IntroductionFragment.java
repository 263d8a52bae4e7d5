/*
 * Short introduction panel for a resource that shows the uploader name, upload date and
 * description. The views are bound in afterCreate, and the data arrives later through the resource
 * event handler. That handler also decides whether the uploader name acts as a link. Tapping the
 * link opens ShareResourcesActivity for the creator recorded by the latest event.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceInfoVo;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.ele.res.distribute.sdk.utils.StringUtil;
import com.nd.ele.res.distribute.sdk.utils.TimeFormat;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.resourcelist.ShareResourcesActivity;
import com.nd.ele.res.distribute.sdk.view.widget.FastClickUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

/**
 * 详情界面之详情按钮向上弹出的 简述界面
 */
public class IntroductionFragment extends BaseFragment implements View.OnClickListener {

    TextView mUpName;
    TextView mUpTime;
    TextView mUpDescribe;

    private String createrUserId;
    private String createUserName;

    public IntroductionFragment() {
    }

    public static IntroductionFragment newInstance(String commodityId) {

        IntroductionFragment fragment = new IntroductionFragment();

        Bundle args = new Bundle();
        args.putSerializable("commodity_id", commodityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_res_distribute_introduction;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }


    protected void initView() {
        mUpName= (TextView) findViewCall(R.id.up_name);
        mUpTime = (TextView) findViewCall(R.id.up_time);
        mUpDescribe = (TextView) findViewCall(R.id.up_describe);

    }

    @ReceiveEvents(name = "ele_res_event_on_resourcevo")
    private void onResource(ResourceVo Resource) {
        //请求数据，第二次进入该界面的时候，详情界面回调较快，导致数据还没有请求回来调用到该方法，数据会有空异常
        if (Resource == null || this.getActivity() == null || mUpName == null || Resource.getResourceInfoVo()==null) {
            return;
        }
        // The name becomes a recoloured, tappable link only when the config map holds a
        // share_source value that is a non-blank String. Otherwise the name gets the normal colour
        // and its click listener is cleared, so a later event can undo an earlier link.
        if (Resource.getConfig()!=null &&!Resource.getConfig().isEmpty()&&Resource.getConfig().get("share_source") !=null&&Resource.getConfig().get("share_source") instanceof String&&!StringUtil.isBlank((String) Resource.getConfig().get("share_source"))){
            mUpName.setTextColor(getResources().getColor(R.color.color14));
            mUpName.setOnClickListener(this);
        }else {
            mUpName.setTextColor(getResources().getColor(R.color.color1));
            mUpName.setOnClickListener(null);
        }
        ResourceInfoVo resourceInfoVo = Resource.getResourceInfoVo();
        createUserName = resourceInfoVo.getCreateUserName();
        mUpName.setText(" " + createUserName);
        // createrUserId stays null when there is no life-cycle data, and a tap then passes that
        // null on.
        createrUserId = resourceInfoVo.getLifeCycleVo() != null ? resourceInfoVo.getLifeCycleVo().getCreator() : null;
        // Without a create time the date view is left unchanged, so it can keep text from an
        // earlier event.
        if (Resource.getResourceInfoVo().getLifeCycleVo() != null&& Resource.getResourceInfoVo().getLifeCycleVo().getCreateTime() != null) {
           String createDate =  TimeFormat.formatToYmd(Resource.getResourceInfoVo().getLifeCycleVo().getCreateTime());
               mUpTime.setText(" "+createDate);
        }
        mUpDescribe.setText(Resource.getResourceInfoVo().getDescription());
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as a fast double click are ignored.
        if (FastClickUtils.isFastDoubleClick()){
            return;
        }
        int resId = v.getId();
        if (R.id.up_name==resId){
            ShareResourcesActivity.startActivity(getActivity(), createrUserId,createUserName);
        }
    }
}
