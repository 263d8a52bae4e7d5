/*
 * Tip screen, shown as an activity, that asks the user whether to associate children. Confirming
 * opens the child list and swaps sticky bus events; declining just closes the screen.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseActivity;

public class AssociateChildrenTipActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AssociateChildrenTipActivity.class);
        // Starting an activity from a non-Activity context such as an application or service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_dialog_associate_children;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the first sticky event before the new screen starts, so that screen does
                // not receive the stale event, then posts the second sticky event after the start
                // and closes this tip.
                EventBus.clearStickyEvents("assistant_relation_role_success_transparent");
                RelationChildrenActivity.start(AssociateChildrenTipActivity.this);
                EventBus.postEventSticky("assistant_relation_role_success_transparent2");
                finish();
            }
        });
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the tip without touching any bus events.
                finish();
            }
        });
    }
}
