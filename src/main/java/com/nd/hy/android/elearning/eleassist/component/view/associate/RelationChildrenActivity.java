/*
 * Single-fragment activity that hosts RelationChildrenFragment and has a static start() helper to
 * open it.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.eleassist.component.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:RelationChildrenActivity.java </p>
 * <p>Description: 关联孩子页面</p>
 */
public class RelationChildrenActivity  extends BaseSingleFragmentActivity<RelationChildrenFragment> {

    public RelationChildrenActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RelationChildrenFragment onCreateFragment() {
        // The base activity calls this to create the only fragment it shows.
        return RelationChildrenFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RelationChildrenActivity.class);
        // If an instance of this activity is already in the task, it is brought to the front
        // instead of a new one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);

    }
}
