/*
 * Syncs approval forms every 10 seconds by posting message 0 to itself. start clears pending
 * messages and fires one at once, and each handled message runs DBSynDataUtil.synUpdateForms and
 * then schedules the next. exit sets a flag and removes pending messages to end the loop.
 */
package com.nd.erp.esop.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 定时更新审批单数量
 * 
 */
public class UpdateFormCountHandler extends Handler
{
	private Long updateMillisecond = 1000L * 10;
	private Context mContext = null;
	private boolean isExit = false;

	/**
	 * 停止
	 */
	public void exit() {
		isExit = true;
		this.removeMessages(0);

	}

	/**
	 * 开始
	 */
	public void start() {
		isExit = false;
		this.removeMessages(0);
		this.sendEmptyMessage(0);
	}

	public UpdateFormCountHandler(Context context)
	{
		super();

		this.mContext = context;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The flag also stops a message that was already being dispatched when exit ran, so no new
		// delay is scheduled.
		if (!isExit) {
			DBSynDataUtil.synUpdateForms(mContext.getApplicationContext(), CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), null);
			sendEmptyMessageDelayed(0, updateMillisecond);
		}else
		{
			this.removeMessages(0);
		}
	}
}
