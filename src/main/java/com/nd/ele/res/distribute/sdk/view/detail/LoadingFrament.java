/*
 * A dialog fragment that shows the loading layout in the EleResDisTransparentFullScreen1 style. It
 * takes no arguments and does nothing after creation.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.view.base.BaseDialogFragment;

public class LoadingFrament extends BaseDialogFragment {

    public static final String LOADINGFRAMENT = "LoadingFrament";

    public static LoadingFrament newInstance() {
        Bundle arguments = new Bundle();
        return new LoadingFrament();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.EleResDisTransparentFullScreen1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }
}
