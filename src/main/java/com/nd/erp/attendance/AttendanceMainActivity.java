/*
 * Hosts the attendance screen: a container showing one of three fragments picked by a radio group,
 * a back button, and a right-hand button that opens a drop-down menu whose items start
 * FillOrderActivity with an integer "OrderType" extra. The "my attendance" fragment is created in
 * onCreate and added only on a fresh start. The calendar and fill-order fragments are created the
 * first time their radio button is checked and kept in fields for reuse. Every swap goes through
 * replaceFragment, which skips the commit when the fragment is already added.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nd.erp.skin.activity.ErpSkinFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class AttendanceMainActivity extends ErpSkinFragmentActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    /**
     * Created on the first check of the calendar button, then reused on later checks.
     */
    private MainAttendanceCalendarFragment mAttendanceCalendar;
    private MainMyAttendanceFragment mMyAttendance;
    /**
     * Created on the first check of any radio id other than my or calendar, then reused.
     */
    private MainMyFillOrderFragment mMyFillOrderFragment;

    public AttendanceMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_attendance_main);
        findViewById(R.id.right).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Always created so onCheckedChanged can switch back to it, but added only when
        // savedInstanceState is null, since on restore the fragment manager re-creates what was in
        // the container.
        mMyAttendance = new MainMyAttendanceFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mMyAttendance).commit();
        }
        RadioGroup rg = (RadioGroup) this.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
	}

    public void onClick(View v) {
        int id = v.getId();
        if (R.id.right == id) {// 右边菜单
        	rightClick(v);
        } else if (R.id.back == id) {
            onBackPressed();
        }
    }
	
    /**
     * 右边下拉菜单按钮
     */
	@SuppressWarnings("deprecation")
	public void rightClick(View v) {
        final PopupWindow popupWindow;
        // Inflated with no parent, so measure(0, 0) gives the content's natural size, which the
        // popup then uses as its width and height.
        View view = LayoutInflater.from(this).inflate(R.layout.erp_attendance_popup_menu, null);
        view.measure(0, 0);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(view.getMeasuredWidth());
        popupWindow.setHeight(view.getMeasuredHeight());
        // A transparent background is set with outside touch so a tap outside the popup dismisses
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(v);
	    // Each item dismisses the popup before starting the form with its own code: leave 2,
	    // takeoff 1, abnormal 0, other -1.
	    view.findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(2);
            }
	    });
	    view.findViewById(R.id.takeoff).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(1);
            }
        });
        view.findViewById(R.id.abnormal).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(0);
            }
        });
        view.findViewById(R.id.other).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startFillOrder(-1);
            }
        });
	}
	
    /**
     * The code is sent under the "OrderType" key, the same key ERPAttendanceComponent.goPage
     * fills.
     */
    void startFillOrder(int orderCode) {
        Intent intent = new Intent(this, FillOrderActivity.class);
        intent.putExtra("OrderType", orderCode);
        startActivity(intent);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh transaction per check; if replaceFragment does not commit it, it is simply
        // dropped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.my) {
            replaceFragment(transaction, mMyAttendance);
        } else if (checkedId == R.id.calendar) {
            if (mAttendanceCalendar == null) {
                mAttendanceCalendar = new MainAttendanceCalendarFragment();
            }
            replaceFragment(transaction, mAttendanceCalendar);
        } else {
            if (mMyFillOrderFragment == null) {
                mMyFillOrderFragment = new MainMyFillOrderFragment();
            }
            replaceFragment(transaction, mMyFillOrderFragment);
        }
    }

    /**
     * Re-checking the tab already shown finds the fragment added and leaves the container
     * unchanged; otherwise replace swaps out whatever fragment the container holds.
     */
    void replaceFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {
            transaction.replace(R.id.container, fragment).commit();
        }
    }
}
