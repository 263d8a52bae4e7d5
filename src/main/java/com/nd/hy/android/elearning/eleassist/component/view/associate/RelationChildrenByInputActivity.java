/*
 * Single-fragment activity that hosts RelationChildrenByInputFrament, where the user types the
 * accounts of children to link to a guardian, and a static start() helper to open it.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.eleassist.component.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:RelationChildrenByInputActivity.java </p>
 * <p>Description: 填写学生帐号名称与家长</p>
 */
public class RelationChildrenByInputActivity extends BaseSingleFragmentActivity<RelationChildrenByInputFrament> {

    public RelationChildrenByInputActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RelationChildrenByInputFrament onCreateFragment() {
        // The base activity calls this to obtain the single fragment it displays.
        return RelationChildrenByInputFrament.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RelationChildrenByInputActivity.class);
        // Reuses an existing instance in the task by moving it to the front rather than starting a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);

    }
}
