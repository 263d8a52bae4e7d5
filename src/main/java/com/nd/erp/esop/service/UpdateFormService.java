/*
 * Runs form-status syncing on the system's once-a-minute time tick. onCreate registers
 * TimeClickReceiver for ACTION_TIME_TICK, and each tick whose minute is a multiple of upDateMinute
 * calls DBSynDataUtil.synUpdateForms for the current org and user. onStartCommand marks the
 * service as started and onDestroy unregisters the receiver. Bound clients reach the instance
 * through UpdateFormBinder to read that flag or change the interval.
 */
package com.nd.erp.esop.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.esop.common.DBSynDataUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 内容摘要 定时更新表单状态数据的服务 <br>
 */
public class UpdateFormService extends Service {

	private boolean isServiceStart = false;
	private boolean isReceiverStarted = false; // Service广播是否被注册
	private TimeClickReceiver timeReceiver = new TimeClickReceiver(); // 注册此广播
	private UpdateFormBinder updateFormBinder = new UpdateFormBinder();
	/**
	 * Sync interval in minutes and the divisor of the modulo in TimeClickReceiver, so it must not
	 * be zero; with 15, ticks at minutes 0, 15, 30 and 45 sync.
	 */
	private int upDateMinute = 1;

	public UpdateFormService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Set only through startService, so a service that has only been bound reports false from
		// isServiceStarted.
		isServiceStart = true;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// the flag guards the call.
		if (isReceiverStarted) {
			unregisterReceiver(timeReceiver);
			isReceiverStarted = false;
			isServiceStart = false;
		}
		super.onDestroy();
	}

	public void setUpDateMinute(int updateMinute) {
		upDateMinute = updateMinute;
	}

	// 对外接口，返回服务是否已启动
	public boolean isServiceStarted() {
		return isServiceStart;
	}

	@Override
	public void onCreate() {
		// ACTION_TIME_TICK reaches only receivers registered in code, which is why the receiver is
		// registered here; the flag pairs this with the unregister in onDestroy.
		if (!isReceiverStarted) {
			isReceiverStarted = true;
			// 系统每分钟发出的时间广播
			registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		super.onCreate();
	}

	private class TimeClickReceiver extends BroadcastReceiver {
		private TimeClickReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				Date timeDate = new Date();
				// getMinutes returns 0 to 59 in local time; with the default interval of 1, every
				// tick passes the check below.
				int minute = timeDate.getMinutes();
				if (minute % upDateMinute == 0) {
					// The sync needs both the org id and the user id; if either is empty, the tick
					// is skipped.
					if (!TextUtils.isEmpty(CloudPersonInfoBz.getUcUid()) && !TextUtils.isEmpty(CloudPersonInfoBz.getUcOid()))
						DBSynDataUtil.synUpdateForms(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), null);
				}
			}
		}
	}

	// 给外部做的接口
	public class UpdateFormBinder extends Binder {
		public UpdateFormBinder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Returns the running instance so a bound client can call setUpDateMinute or
		 * isServiceStarted on it directly.
		 */
		public UpdateFormService getService() {
			return UpdateFormService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return updateFormBinder;

	}

}
