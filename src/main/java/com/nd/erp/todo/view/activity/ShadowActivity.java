/*
 * Relays a page-for-result request. The launch intent carries a page URI string and a request
 * code, and the activity opens that page through AppFactory with itself as the callback listener.
 * It then passes whatever result comes back to its own caller and closes. It finishes at once when
 * the URI is empty or when no component is registered for the URI's plugin.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ShadowActivity extends Activity implements ICallBackListener {

    public static final String KEY_GO_PAGE_URI = "goPageUri";
    public static final String KEY_GO_PAGE_REQUEST_CODE = "requestCode";

    public ShadowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String goPageForResult = getIntent().getStringExtra(KEY_GO_PAGE_URI);
        if (TextUtils.isEmpty(goPageForResult)) {
            finish();
        } else {
            PageUri page = new PageUri(goPageForResult);
            if (AppFactory.instance().getComponent(page.getPlugin()) == null) {
                finish();
                // Without this return, goPageForResult would still run, because finish() does not
                // stop the method.
                return;
            }
            AppFactory.instance().goPageForResult(page, this);
        }
    }

    @Override
    public int getRequestCode() {
        // Defaults to 0 when the caller set no request code.
        return getIntent().getIntExtra(KEY_GO_PAGE_REQUEST_CODE, 0);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

}
