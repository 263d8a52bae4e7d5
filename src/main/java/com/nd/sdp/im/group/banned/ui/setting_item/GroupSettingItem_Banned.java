/*
 * Settings row that opens the ban settings screen. The first getView call inflates the row, hides
 * it and starts a permission check through a presenter from PresenterFactory. The presenter
 * answers through the IView callbacks, which show the row only when permission is granted. destroy
 * makes the presenter quit.
 */
package com.nd.sdp.im.group.banned.ui.setting_item;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.im.group.banned.ui.activity.GroupBannedSettingActivity;
import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.PresenterFactory;

import java.util.Map;

public class GroupSettingItem_Banned implements IGroupSettingItem,IBannedSettingItemPresenter.IView{

    private final long mGid;

    private final Activity mActivity;
    private final IBannedSettingItemPresenter mPresenter;
    private View mView;

    GroupSettingItem_Banned(Activity activity, long gid) {
        mGid = gid;
        mActivity = activity;

        // The presenter gets this item as its view, so check results arrive in
        // onCheckBannedSuccess and onCheckBannedFailed.
        mPresenter=PresenterFactory.getBannedSettingItemPresenter(this,mGid);
    }

    @NonNull
    @Override
    public View getView() {

        if (mView == null) {
            // Inflation, the click listener and the permission check all happen only on the first
            // call; later calls return the cached view.
            mView = View.inflate(mActivity, R.layout.im_layout_group_setting_item_banned, null);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(mActivity, GroupBannedSettingActivity.class);
                    // The group id travels as a long extra under the "group_id" key.
                    intent.putExtra("group_id",mGid);
                    mActivity.startActivity(intent);

                }
            });
            // The row stays hidden until the check reports permission, so users without it do not
            // see the row.
            mView.setVisibility(View.GONE);
            mPresenter.checkBannedPermission(mActivity.getApplicationContext());
        }

        return mView;
    }

    @Override
    public void initItem(@NonNull Map<String, Object> detail) {

    }

    @Override
    public void setOperable(boolean isOperable) {

    }

    @Override
    public void destroy() {
        if (mPresenter!=null) {
            mPresenter.quit();
        }
    }

    @Override
    public void onCheckBannedSuccess(boolean hasPermission) {

        if (mView != null) {
            if (hasPermission){
                mView.setVisibility(View.VISIBLE);
            }else{
                mView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCheckBannedFailed(Throwable e) {
        if (mView != null) {
            // A failed check is handled the same as having no permission.
            mView.setVisibility(View.GONE);
        }
    }
}
