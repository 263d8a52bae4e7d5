/*
 * Shows a no-network banner and starts a sync to the server when connectivity comes back. The
 * constructor fills the banner from the current state and the last sync time. It then registers
 * the receiver on the given context for connectivity broadcasts, so whoever creates it must
 * unregister it. Each broadcast shows or hides the banner and refreshes its text. It submits
 * SyncBiz.SyncToServer to the app thread pool when expire allows.
 */
package com.nd.erp.schedule.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.SyncBiz;

import java.util.Date;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;

/**
 * 网络事件的监听，当网络变化时，采取不同的处理 1.网络不可用，直接提示用户，并设置事件监听以便激活网络层
 * 2.网络可用，则同步
 */
public class NetStatusChangeReceiver extends BroadcastReceiver {
	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	private RelativeLayout lytNetStatus;
	private TextView lblNetStatus;
	private ImageView imgNetStatus;
	private Context context;

	public NetStatusChangeReceiver(final Context ctx, RelativeLayout lyt) {
		context = ctx;
		lytNetStatus = lyt;
		lblNetStatus = (TextView) lyt.findViewById(R.id.lblNetStatus);
		imgNetStatus = (ImageView) lyt.findViewById(R.id.imgNetStatus);

		// 初始化同步状态信息
		lytNetStatus.setVisibility(BaseHelper.hasInternet(context) ? View.GONE
				: View.VISIBLE);
		// The text always starts with the unavailable notice. The last sync time is added only
		// when one is stored for the current user.
		String netStatusStr = "网络不可用";
		Date dLastSyncString = new BzLoginUser().getLastSyncTime(ErpUserConfig
				.getInstance().getUserCode());
		if (dLastSyncString != null) {
			netStatusStr += "，最后同步于"
					+ DateHelper.format("yyyy-MM-dd HH:mm ", dLastSyncString);
		}

		lblNetStatus.setText(netStatusStr);
		// Tapping the text opens the system wireless settings.
		lblNetStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 启动网络设置界面
				Intent intent = new Intent();
				if (android.os.Build.VERSION.SDK_INT > 10) {
					intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				}
				ctx.startActivity(intent);
			}
		});
		imgNetStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the icon only hides the banner. The next broadcast shows it again if
				// there is still no network.
				lytNetStatus.setVisibility(View.GONE);
			}
		});

		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_CHANGE_ACTION);
		filter.setPriority(1000); // 设置广播优先度为最高1000，最低0
		this.context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		ConnectivityManager mConnMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 扫描网络
		if (mConnMgr != null) {
			NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取网络状态
			lytNetStatus.setVisibility((aActiveInfo != null) ? View.GONE
					: View.VISIBLE);
			// expire is called only when a network is active, because && stops early, so
			// broadcasts without a network leave its timestamp unchanged.
			if (aActiveInfo != null && expire()) {
				NDApp.threadPool.submit(new Runnable() 
				{
					@Override
					public void run() {
						SyncBiz.SyncToServer();
					}
				});		
			}

			// 初始化同步状态信息
			String netStatusStr = "网络不可用";
			Date dLastSyncString = new BzLoginUser()
					.getLastSyncTime(ErpUserConfig.getInstance().getUserCode());
			if (dLastSyncString != null) {
				netStatusStr += "，最后同步于"
						+ DateHelper.format("yyyy-MM-dd HH:mm ",
								dLastSyncString);
			}

			lblNetStatus.setText(netStatusStr);
		}
	}

	/**
	 * elapsedRealtime of the previous connected broadcast; 0 means none has been seen yet.
	 */
	long realtime;

	boolean expire() {
		if (realtime == 0) {
			realtime = SystemClock.elapsedRealtime();
			return true;
		} else {
			long newtime = SystemClock.elapsedRealtime();
			// The timestamp is replaced even when this returns false, so broadcasts less than 90 s
			// apart keep pushing the window back. Connected events at t, t+60 s and t+200 s return
			// true, false and true, because 200 − 60 = 140 s.
			boolean ret = newtime - realtime > 90000L;
			realtime = newtime;
			return ret;
		}
	}
}
