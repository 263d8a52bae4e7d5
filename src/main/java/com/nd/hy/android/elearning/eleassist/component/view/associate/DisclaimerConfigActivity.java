/*
 * Full-screen disclaimer page that renders the disclaimer's HTML and makes the user either agree
 * or log out. start() puts the configs in the intent, and the restored field is filled from the
 * same key before afterCreate runs. afterCreate wires the buttons and starts a background
 * user-info fetch whose result is kept in mUserInfoVo. Agreeing hands the configs and that result
 * to GetInfoLoadingDialog, which closes this activity. Cancelling logs out. The back key does
 * nothing, so these two buttons are the only way out.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.eleassist.component.cache.ExemptionInfoCache;
import com.nd.hy.android.elearning.eleassist.component.module.DisclaimerConfigs;
import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetUserInfoStore;
import com.nd.hy.android.elearning.eleassist.component.utils.CustomToast;
import com.nd.hy.android.elearning.eleassist.component.utils.ViewUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseActivity;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.zen.android.rt.RichTextView;

import rx.functions.Action1;

public class DisclaimerConfigActivity extends BaseActivity {
    WebView mWebView;

    /**
     * Filled from the "key_disclaimer_configs" extra that start() writes; without it there is
     * nothing to show, so afterCreate closes the page.
     */
    @Restore("key_disclaimer_configs")
    private DisclaimerConfigs mDisclaimerConfigs;
    /**
     * Stays null until initData's fetch succeeds; it also stays null if that fetch fails.
     */
    UserInfoVo mUserInfoVo = null;
    TextView mTvCancel;
    TextView mTvAgree;

    RichTextView mRtView;
    //启动Activity
    public static void start(Context context, DisclaimerConfigs disclaimerConfigs) {
        Intent intent = new Intent(context, DisclaimerConfigActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//非Activity的Context启动Activity需要此标志
        }
        intent.putExtra("key_disclaimer_configs", disclaimerConfigs);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_dialog_disclaimer_config;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Guards every later use of mDisclaimerConfigs, such as getContent() and getVersion(),
        // against a missing or unrestored extra.
        if(mDisclaimerConfigs == null) {
            finish();
            return;
        }
        initView();
        initData();
    }

    protected void initView() {
        mWebView = (WebView) findViewById(R.id.wv);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvAgree = (TextView) findViewById(R.id.tv_agree);
        WebViewDelegate.target(mWebView).defaultSettings().disableZoom();
        mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        // Null base URL and history URL: the disclaimer content is loaded as inline HTML, not
        // fetched from an address.
        mWebView.loadDataWithBaseURL(null, mDisclaimerConfigs.getContent(), "text/html", "utf-8", null);
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is dropped so only one loading dialog opens and the version
                // is cached once.
                if (!FastClickUtils.isFastDoubleClick()) {
                    doGetUserInfo();
                    // Records, per current user id, which disclaimer version was accepted. It is
                    // written when the tap happens, before the dialog's server update finishes.
                    ExemptionInfoCache.set(UCManagerUtil.getUserId(),mDisclaimerConfigs.getVersion());
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//退出登录
                if (!FastClickUtils.isFastDoubleClick()) {
                    GoPageUtils.INSTANCE.goPage(getApplicationContext(),"cmp://com.nd.sdp.uc_component/logout");
                    CustomToast.showToastCenter(getApplicationContext(), getString(R.string.el_assist_exemption_clause_to_use));
                    finish();
                }
            }
        });
    }

    protected void doGetUserInfo() {
        // mUserInfoVo goes in as it is now: if initData has not returned yet, or failed, it is
        // null and the dialog fetches the info itself.
        ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<GetInfoLoadingDialog>() {
            @Override
            public GetInfoLoadingDialog build() {
                return GetInfoLoadingDialog.newInstance(mUserInfoVo, mDisclaimerConfigs);
            }
        }, GetInfoLoadingDialog.TAG);
    }


    private void initData() {
        // Prefetches the user's info off the main thread so the agree path can often skip a second
        // request. Failures are swallowed, leaving mUserInfoVo null.
        GetUserInfoStore.get().getUsersInfo(UCManagerUtil.getUserId()).compose(applyIoSchedulers()).subscribe(new Action1<UserInfoVo>() {
            @Override
            public void call(UserInfoVo userInfoVo) {
                mUserInfoVo = userInfoVo;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void onBackPressed() {//屏蔽掉系统的返回键
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blank content is loaded and history cleared before destroy(); the field is then
            // nulled so a second pass skips this block.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史记录
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
