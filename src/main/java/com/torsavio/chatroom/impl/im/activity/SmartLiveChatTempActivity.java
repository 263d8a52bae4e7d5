/*
 * Hosts a live chat fragment whose concrete class arrives as the Intent's "type" extra, placing it
 * in the fl_chat frame or recovering the restored instance by tag after recreation. The activity
 * forwards touch and back events to that fragment first and runs its onFinish cleanup and hides
 * the soft keyboard before closing. Tapping iv_test toggles screen orientation, and each
 * configuration change resizes iv_test and the chat frame so the image is a fixed band above the
 * chat in portrait and screen height in landscape.
 */
package com.torsavio.chatroom.impl.im.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.core.base.BaseFragmentActivity;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SmartLiveChatTempActivity extends BaseFragmentActivity implements SmartLiveChatFragment.ChatUIInterface, SmartLiveChatFragment.SmartLiveMainCallback {

    /**
     * Tag the fragment is added under, so a recreated activity finds the restored instance instead
     * of adding a second one.
     */
    private static final String TAG_CHAT = "chat";
    /**
     * Null until initChatFragment creates or restores it, and stays null when the activity closes
     * for a missing "type" extra; every use below checks for null.
     */
    private SmartLiveChatFragment mFragment;
    private ImageView iv_test;
    private FrameLayout fl_chat;//聊天的底部布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChatFragment(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.smart_chat_activity_live_chat_temp;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        iv_test = (ImageView) findViewById(R.id.iv_test);
        iv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any orientation other than portrait is treated as landscape, so each tap
                // requests the opposite of the current configuration.
                if (isOrientationPortrait()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        fl_chat = (FrameLayout) findViewById(R.id.fl_chat);

    }

    //根据当前横竖屏状态设置下半部分聊天区域的状态
    private void resetChatLayout() {
        // The cast requires fl_chat's parent to hand out margin-capable params; new params are
        // built only when none are set yet.
        ViewGroup.MarginLayoutParams lp_chat = (ViewGroup.MarginLayoutParams) fl_chat.getLayoutParams();
        if(lp_chat == null){
            lp_chat = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        }
        // The 200 dp band is both iv_test's portrait height and the chat frame's portrait top
        // margin, so the chat starts exactly below the image; in landscape the margin drops to 0
        // and the image takes the full display height.
        int height = ScreenUtils.dip2px(this, 200);
        if(isOrientationPortrait()){
            lp_chat.topMargin = height;
        }else{
            lp_chat.topMargin = 0;
        }
        fl_chat.setLayoutParams(lp_chat);
        fl_chat.postInvalidate();

        ViewGroup.LayoutParams lp_test = iv_test.getLayoutParams();
        if(lp_test == null){
            lp_test = new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, height);
        }
        if(isOrientationPortrait()){
            lp_test.height = height;
        }else{
            lp_test.height = getResources().getDisplayMetrics().heightPixels;
        }
        iv_test.setLayoutParams(lp_test);
        iv_test.postInvalidate();
    }

    /**
     * 判断当前是否为竖屏状态
     * @return true:竖屏, false:横屏
     */
    private boolean isOrientationPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes are applied only here, so until the first configuration change the values from the
        // XML layout stand.
        resetChatLayout();
    }

    @Override
    public String getThisActivityName() {
        return "IM临时测试界面";
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    private void initChatFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag rather than built again.
        if (savedInstanceState != null) {
            mFragment = (SmartLiveChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        }
        if (mFragment == null) {
            if (getIntent().getExtras() != null && getIntent().hasExtra("type")) {
                // The extra must be a Class of a SmartLiveChatFragment subclass with an accessible
                // no-argument constructor, since newInstance builds it by reflection.
                Class<? extends SmartLiveChatFragment> type = (Class<? extends SmartLiveChatFragment>) getIntent().getSerializableExtra("type");
                try {
                    mFragment = type.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Reflection failures are only printed, so a still-null fragment is turned into an
                // IllegalArgumentException here.
                if (mFragment == null) {
                    throw new IllegalArgumentException("Chat Type Error");
                }
                // All Intent extras, "type" included, become the fragment's arguments.
                mFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat, mFragment, TAG_CHAT).commit();
            } else {
                // Without a "type" extra no fragment is made; finish then skips onFinish because
                // mFragment is still null.
                finish();
            }
        }
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onChatError() {
        finish();
    }

    @Override
    public void onMessageSend(ISDPMessage message) {

    }

    @Override
    public void onMessageReceived(ISDPMessage message) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The fragment sees every touch first and a true result consumes it; any exception is
            // swallowed and the event reported as unhandled.
            if (mFragment != null && mFragment.dispatchTouchEvent(ev)) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Default back handling runs only when a fragment exists and does not consume the
            // press, so with no fragment a back press does nothing.
            if (mFragment != null && !mFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        if (mFragment != null) {//进行一些chatFragment的一些数据的清理工作
            // Every close path, including onChatError, goes through here, so the fragment's
            // cleanup runs before the activity finishes.
            mFragment.onFinish();
        }
        KeyboardUtils.hideSoftInput(this);//隐藏输入法
        super.finish();
    }
}
