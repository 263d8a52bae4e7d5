/*
 * Single-fragment activity that hosts ElAssistComponentTestFragment. The static start(context)
 * launches it with an explicit intent and no extras.
 */
package com.nd.hy.android.elearning.eleassist.component.view.test;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.eleassist.component.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ElAssistComponentTestActivity extends BaseSingleFragmentActivity<ElAssistComponentTestFragment> {

    public ElAssistComponentTestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ElAssistComponentTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ElAssistComponentTestFragment onCreateFragment() {
        // Returns a new fragment with no arguments.
        return ElAssistComponentTestFragment.newInstance();
    }
}
