/*
 * Single-fragment activity whose one fragment is a new TeachMainFragment. start(context) launches
 * it with an explicit intent.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.eleassist.component.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class TeachMainAcitivity extends BaseSingleFragmentActivity<TeachMainFragment> {

    public TeachMainAcitivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected TeachMainFragment onCreateFragment() {
        return TeachMainFragment.newInstance();
    }

    public static void start(Context context) {
        // The intent carries no extras, and newInstance takes no arguments.
        Intent intent = new Intent(context, TeachMainAcitivity.class);
        context.startActivity(intent);
    }
}
