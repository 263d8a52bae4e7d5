/*
 * Hosts two tabs, the fill-log and my-log fragments, which a radio group switches by flipping a
 * ViewSwitcher. Both fragments are declared in the layout, and the my-log fragment gets the
 * fill-log fragment as its date-select listener. Before every touch is dispatched, the fill-log
 * fragment decides whether the tabs can be used.
 */
package com.erp.android.log;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.erp.android.log.bz.LogUtil;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class LogActivity extends ErpSkinFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mRgTabs;
    private View mRbFillLog;
    private View mRbMyLog;
    private ViewSwitcher mViewSwitcher;
    private FillLogFragment mFillLogFragment;
    private MyLogFragment mMyLogFragment;

    public LogActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.erp_log_activity_log);
        mRgTabs = (RadioGroup) this.findViewById(R.id.rg);
        mRgTabs.setOnCheckedChangeListener(this);
        mRbFillLog = this.findViewById(R.id.filllog);
        mRbMyLog = this.findViewById(R.id.mylog);
        mViewSwitcher = (ViewSwitcher) this.findViewById(R.id.container);
        // Both fragments must exist in the layout: if either is missing, the next line or
        // dispatchTouchEvent throws a NullPointerException.
        mFillLogFragment = (FillLogFragment) this.getSupportFragmentManager().findFragmentById(R.id.FillLogFragment);
        mMyLogFragment = (MyLogFragment) this.getSupportFragmentManager().findFragmentById(R.id.MyLogFragment);
        mMyLogFragment.setOnDateSelectListener(mFillLogFragment);

        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    /**
     * 每次触摸时根据填写日志页的状态启用或禁用标签
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the event is passed on, so a touch that lands on a tab already sees the
        // updated enabled state.
        enableTabs(mFillLogFragment.enableTabs(this));
        return super.dispatchTouchEvent(ev);
    }

    void enableTabs(boolean enable) {
        // The group and both buttons are set together, because disabling a RadioGroup does not
        // disable its child buttons.
        mRgTabs.setEnabled(enable);
        mRbFillLog.setEnabled(enable);
        mRbMyLog.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void check(int index) {
        // Simulates a click so the button gets checked and onCheckedChanged runs. Indexes other
        // than 0 and 1 do nothing.
        if (index == 0) {
            findViewById(R.id.filllog).performClick();
        } else if (1 == index) {
            findViewById(R.id.mylog).performClick();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // Switching to my-log first hides the keyboard and then asks that fragment to fetch month
        // logs; switching back to fill-log needs neither.
        if (checkedId == R.id.filllog) {
            mViewSwitcher.showPrevious();
        } else {
            LogUtil.hideKeyboard(this);
            mViewSwitcher.showNext();
            mMyLogFragment.fetchMonthLogsIfNeed();
        }
    }

    /**
     * Decides from the given activity whether the tabs may be used; dispatchTouchEvent makes the
     * same call on the fill-log fragment.
     */
    public interface TabsEnableBridge {
        boolean enableTabs(Activity activity);
    }

}
