/*
 * Routes app-factory page requests to the attendance screens. goPage, for users not marked as
 * dismissed, first queues a one-time background login notification and base-data import, then
 * picks AttendanceMainActivity or FillOrderActivity by page name, turning "atndForm" type codes
 * into OrderType values through TYPE_MAP. getPage returns a wrapper for "attendance" and hands
 * "debugAttendance" to goPage. Logging out clears the one-time flag so the next goPage repeats the
 * background work.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.ErpUserConfig;

public class ERPAttendanceComponent extends ComponentBase{
	/**
	 * Guards checkUpdate; set before the background task is queued and cleared in logOutEvent.
	 */
	private boolean mIsInit;
    /**
     * Filled only in afterInit, so goPage needs afterInit to have run; keys not present map to -1
     * in goPage.
     */
    private SparseIntArray TYPE_MAP = new SparseIntArray();

    public ERPAttendanceComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	@Override
	public void onInit() {
	}
	
	
	@Override
    public void afterInit() {
        super.afterInit();
        TYPE_MAP.put(51, -1);
        TYPE_MAP.put(54, 1);
        TYPE_MAP.put(55, 4);
        TYPE_MAP.put(57, 3);
        TYPE_MAP.put(58, 5);
        TYPE_MAP.put(59, 2);
        TYPE_MAP.put(60, 8);
        TYPE_MAP.put(61, 0);
        TYPE_MAP.put(76, 6);
        TYPE_MAP.put(77, 7);
        TYPE_MAP.put(302, -1);
    }

    @Override
	public void onDestroy() {
		
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
	    // For a dismissed user nothing runs, not even checkUpdate.
	    if (!RbacRoleManager.getInstance().isDismission()) {
	        Intent intent = null;
	        // Runs before the page name is matched, so an unknown page name still triggers it.
	        checkUpdate();
	        String pageName = pageUri.getPageName();
	        if ("atndMain".equals(pageName) || "debugAttendance".equals(pageName)) {
	            intent = new Intent(context, AttendanceMainActivity.class);
	        } else if ("fillAttendanceOrder".equals(pageName)
	                || "atndForm".equals(pageName)) {// 填写请假单，出差单等
	            intent = new Intent(context, FillOrderActivity.class);
	            // Stays -1 when the type is missing or not numeric: parseInt on null or text
	            // throws, the catch swallows it, and -1 is still sent.
	            int orderType = -1;
	            try {
	                String dateStr = (String) pageUri.getParam().get("dateStr");
	                // The date is forwarded only when present and non-empty.
	                if (!TextUtils.isEmpty(dateStr)) {
	                    intent.putExtra("dateStr", dateStr);
	                }
	                String type = null;
	                // 兼容 atndForm 的参数格式，类型需要转换
	                boolean compatible = "atndForm".equals(pageName);
	                // atndForm carries its code under "type", fillAttendanceOrder under
	                // "OrderType".
	                type = compatible? "type":"OrderType";
	                type = (String) pageUri.getParam().get(type);
	                orderType = Integer.parseInt(type);
	                if (compatible) {
	                    // For example type 55 becomes 4, 61 becomes 0, and both 51 and 302 become
	                    // -1.
	                    orderType = TYPE_MAP.get(orderType, -1);
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            intent.putExtra("OrderType", orderType);
	        } 
	        if (intent != null) {
	            // Starting an activity from a non-Activity context needs a new task.
	            if (!(context instanceof Activity)) {
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            }
	            context.startActivity(intent);
	        }
	    }
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        // Only "attendance" yields a wrapper; "debugAttendance" starts its screen through goPage
        // and, like any other name, returns null.
        if ("attendance".equals(pageName)) {
            pageWrapper = new PageWrapper(AttendanceMainActivity.class.getName());
        } else if ("debugAttendance".equals(pageName)) {
            // 跳转的处理在 goPage 里
            goPage(context, pageUri);
        }
        return pageWrapper;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
		
	}
	
	@Override
	public void loginEvent(MapScriptable param) {
	    super.loginEvent(param);
	}
	
	@Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Clearing the flag lets the next goPage after login rerun checkUpdate.
        mIsInit = false;
        ErpUserConfig.getInstance().notifyLogout();
    }
	
	private void checkUpdate() {
        if (!mIsInit) {
            // Set before queuing, so further goPage calls queue nothing while the first task is
            // still running.
            mIsInit = true;
            ThreadUtil.runBackground(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // The login notification runs before the base-data import, on the same
                    // background thread.
                    ErpUserConfig.getInstance().notifyLoginSafe();
                    BzSysFrame.asyncImportBaseDataIfNeed();
                }
            });
        }
    }
}
