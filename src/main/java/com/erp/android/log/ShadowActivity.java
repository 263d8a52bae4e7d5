/*
 * Relays a component page opened by URI for a result, passing that result back to the activity
 * that started it. The URI and request code come from the launching intent. If the URI is empty,
 * or its plugin has no registered component, it finishes at once without setting a result. The
 * page's answer arrives in onActivityResult.
 */
package com.erp.android.log;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ShadowActivity extends Activity implements ICallBackListener {

    public static final String KEY_GO_PAGE_URI = "goPageUri";
    public static final String KEY_GO_PAGE_REQUEST_CODE = "requestCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String goPageForResult = getIntent().getStringExtra(KEY_GO_PAGE_URI);
        if (TextUtils.isEmpty(goPageForResult)) {
            finish();
        } else {
            PageUri page = new PageUri(goPageForResult);
            if (null == AppFactory.instance().getComponent(page.getPlugin())) {
                finish();
                return;
            }
            AppFactory.instance().goPageForResult(page, this);
        }
    }

    @Override
    public int getRequestCode() {
        // Defaults to 0 when the extra is absent.
        return getIntent().getIntExtra(KEY_GO_PAGE_REQUEST_CODE, 0);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result code and data are forwarded unchanged before
        // finishing.
        setResult(resultCode, data);
        finish();
    }
}
