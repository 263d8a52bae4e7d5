package com.nd.hy.android.elearning.eleassist.component.view.main;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.eleassist.component.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.eleassist.component.view.teach.RoleHomeFragment;

/**
 * The assistant's main page: the home of the signed-in user's current role, with the role's own
 * screen.
 */
public class MainActivity extends BaseSingleFragmentActivity<RoleHomeFragment> {

    @Override
    protected RoleHomeFragment onCreateFragment() {
        return RoleHomeFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
