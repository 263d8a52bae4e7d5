/*
 * Shows a web page inside the module. afterCreate finds the header and the web view, sets the
 * header's back action and title, then loads the URL. newInstance puts the URL and title in the
 * arguments, and they are read back into the @Restore fields under the same two keys. The web view
 * is destroyed in onDestroy.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.widget.SimpleHeader;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.webview.library.WebViewDelegate;

/**
 * H5播放页面
 */
public class BaseQuestionH5PlayerWebViewFragment extends BaseFragment {

    public static final String BASE_QUESTION_PLAYER_H5_URL = "base_question_player_h5_url";
    public static final String COMMODITY_NAME = "commodity_name";

    @Restore(BASE_QUESTION_PLAYER_H5_URL)
    private String h5Url;
    @Restore(COMMODITY_NAME)
    private String mCommodityName;
    private WebView mWebView;
    private SimpleHeader mHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_base_question_player_web_view;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because the header and web-view steps both use the views it
        // looks up.
        initView();
        initHeaderView();
        loadWebView();
    }

    private void loadWebView() {
        // A null or empty URL loads nothing and leaves the web view blank.
        if (!TextUtils.isEmpty(h5Url)) {
            WebViewDelegate.target(mWebView)
                    .defaultSettings()
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Links are loaded in this same web view rather than handed to another
                            // app. Returning true tells the WebView that this code has taken care
                            // of the navigation.
                            mWebView.loadUrl(url);
                            return true;
                        }
                    })
                    .go(h5Url);
        }
    }

    private void initHeaderView() {
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeader.setCenterText(mCommodityName);
    }



    private void initView() {
        mHeader = findViewCall(R.id.sh_web_view_player);
        mWebView = findViewCall(R.id.wv_player);
    }

    public static BaseQuestionH5PlayerWebViewFragment newInstance(String h5Url,String commodityName){
        BaseQuestionH5PlayerWebViewFragment fragment = new BaseQuestionH5PlayerWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BASE_QUESTION_PLAYER_H5_URL, h5Url);
        bundle.putSerializable(COMMODITY_NAME, commodityName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView is null if the view was never created, so the check avoids calling destroy on
        // nothing.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
