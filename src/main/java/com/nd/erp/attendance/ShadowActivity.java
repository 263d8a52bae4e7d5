/*
 * Relays a page result: it reads a page URI and a request code from its intent and opens that page
 * through AppFactory.goPageForResult, with itself as the callback listener. Whatever result comes
 * back is passed on unchanged to its own caller, and then it finishes. An empty URI, or one whose
 * plugin has no registered component, finishes at once without setting a result.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ShadowActivity extends Activity implements ICallBackListener {

    /**
     * Extra keys filled by UserWrapper's Fragment-based picker launchers.
     */
    public static final String KEY_GO_PAGE_REQUEST_CODE = "requestCode";
    public static final String KEY_GO_PAGE_URI = "goPageUri";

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
                return;
            }
            AppFactory.instance().goPageForResult(page, this);
        }
    }

    @Override
    public int getRequestCode() {
        // A missing extra gives request code 0.
        return getIntent().getIntExtra(KEY_GO_PAGE_REQUEST_CODE, 0);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result code and data unchanged to the activity or fragment that started
        // this one.
        setResult(resultCode, data);
        finish();
    }
}
