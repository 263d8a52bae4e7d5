/*
 * Base screen for this module's activities. On creation it sets the layout that the subclass
 * returns from getLayoutId. It also gives subclasses toast helpers and one loading dialog, kept in
 * mLoadingDialog and shown and hidden through paired calls.
 */
package com.nd.sdp.android.ele.role.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.android.ele.role.strategy.view.LoadingDialog;
import com.nd.sdp.android.ele.role.utils.ToastUtil;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        setContentView(layoutId);
    }

    protected abstract int getLayoutId();


    protected void showMessage(CharSequence message) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(message);
        }
    }

    protected void showMessage(int resourceID) {
        ToastUtil.showShort(resourceID);
    }


    protected void showLoadingDialog() {
        // A finishing activity gets no dialog. The single instance is created on first need and
        // reused, and it is shown only when not already visible.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


}
