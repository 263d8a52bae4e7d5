/*
 * Entry screen for enterprise files, with one area leading to the front menu and one to the
 * backstage file list. processLogic sends a single permission query for mPriCode and mModId
 * through the presenter. The answer comes back through hasPremission, which shows the backstage
 * area only when that permission is granted. The presenter gets the context in loadViewLayout.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.PermissionModel;
import com.nd.cloudoffice.enterprise.file.entity.PermissionPostModel;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseMainPresenter;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseMainView;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseMainActivity extends BaseMvpActivity<EnterPriseMainPresenter,IEnterPriseMainView> implements View.OnClickListener,IEnterPriseMainView{
    private LinearLayout mEceptionLayout;
    private LinearLayout mBackstageLayout;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Stays false unless a returned permission with code mPriCode reports it is held.
     */
    private boolean mHasBackPre;
    /**
     * mPriCode and mModId form the query sent in processLogic, and mPriCode is also used to find
     * the matching answer in hasPremission.
     */
    private String mPriCode = "LIB_QYWK001";
    private int mModId = 8;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enetrprise_file_main);
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) this.findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) this.findViewById(R.id.title_bar_title);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.text_enetrprise_file_title));
        mEceptionLayout = (LinearLayout) this.findViewById(R.id.enetrprise_eception_layout);
        mBackstageLayout = (LinearLayout) this.findViewById(R.id.enetrprise_backstage_layout);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The request list holds exactly one entry, for this module id and permission code.
        List<PermissionPostModel> list = new ArrayList<>();
        PermissionPostModel permissionPostModel = new PermissionPostModel();
        permissionPostModel.setModId(mModId);
        permissionPostModel.setSpriCode(mPriCode);
        list.add(permissionPostModel);

        mPresenter.hasPermission(list);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mEceptionLayout.setOnClickListener(this);
        mBackstageLayout.setOnClickListener(this);
    }

    @Override
    protected EnterPriseMainPresenter createPresenter() {
        return new EnterPriseMainPresenter();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.enetrprise_eception_layout){
            Intent intent = new Intent(this,EnterPriseFrontMainActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.enetrprise_backstage_layout){
            Intent intent = new Intent(this,EnterPriseFileListActivity.class);
            intent.putExtra("title",getResources().getString(R.string.text_enetrprise_backstage));
            startActivity(intent);
        }else if(v.getId() == R.id.title_bar_iv_back){
            finish();
        }
    }

    /**
     * A null or empty list hides the backstage area. Otherwise the last entry whose code equals
     * mPriCode sets mHasBackPre, and if none match the flag keeps its earlier value (false at
     * first), so the area is hidden; e.g. [{LIB_QYWK001, have=true}] shows it.
     */
    @Override
    public void hasPremission(List<PermissionModel> mList) {
        if(mList != null&&mList.size()>0){
            for (PermissionModel permissionModel: mList) {
                if(permissionModel.getSpriCode().equals(mPriCode)){
                    mHasBackPre = permissionModel.isHave();
                }
            }
            if(!mHasBackPre){
                mBackstageLayout.setVisibility(View.GONE);
            }else {
                mBackstageLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            mBackstageLayout.setVisibility(View.GONE);
        }


    }
}
