/*
 * Offers a small screen with an id field and three buttons for opening live features by hand. One
 * button starts the play activity with no extras. The other two build a component page address
 * from the typed id and pass it to AppFactory to open a live page or a replay detail page.
 */
package com.nd.sdp.live.impl.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * <p>Title:SmartLiveTestTabActivity </p>
 * <p>Description:智能直播demo </p>
 */
public class SmartLiveTestTabActivity extends BaseFragmentActivity{
    EditText etId;
    public static void start(Context context){
        Intent intent = new Intent(context, SmartLiveTestTabActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_test_tab;
    }
    @Override
    public void initComponent(Bundle savedInstanceState) {
        etId = (EditText) findViewById(R.id.et_s_id);
        findViewById(R.id.btn_open_im_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartLiveTestTabActivity.this,SmartLivePlayActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_jump_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text goes to getFullCmp as is, even when it is empty.
                String cmp = CompPage_GoLivePage.getFullCmp(etId.getText().toString());
                AppFactory.instance().goPage(getApplicationContext(),cmp);
            }
        });
        findViewById(R.id.btn_jump_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp;
                // An empty field becomes rid=-1; typing 42 gives rid=42, and any other text is
                // appended unchanged.
                cmp = "cmp://com.nd.sdp.component.videolive/replay_detail?rid="+(
                        (TextUtils.isEmpty(etId.getText().toString()))?-1:etId.getText().toString());
                AppFactory.instance().goPage(getApplicationContext(),cmp);
            }
        });

    }
    @Override
    public String getThisActivityName() {
        // Name handed to the base activity for this screen.
        return "直播测试Tab";
    }
    @Override
    public boolean hasInnerFragment() {
        // Tells the base activity that this screen hosts no inner fragment.
        return false;
    }
}
