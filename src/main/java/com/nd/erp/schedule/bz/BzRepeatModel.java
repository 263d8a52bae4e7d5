/*
 * Static helpers over one shared DaRepeatModel for repeat-affair templates. They insert a
 * template, fetch templates in a time range, and check whether a repeat on a given date has a
 * template. addModelSync inserts a template and queues a sync operation for it.
 */
package com.nd.erp.schedule.bz;

import com.nd.erp.schedule.da.DaRepeatModel;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnRepeatModel;

import java.util.Date;
import java.util.List;

import nd.erp.android.entity.EnMobileSyncClientSlave;
import nd.erp.sdk.util.DateHelper;

public class BzRepeatModel {

	private static DaRepeatModel dal_model = new DaRepeatModel();

	/**
	 * 本地同步添加模板
	 * 
	 * @param model
	 * @return
	 */
	public static int add(EnRepeatModel model) {
		return dal_model.add(model);
	}

	/**
	 * 获取模板,有start
	 * 
	 * @return
	 */
	public static List<EnRepeatModel> getRepeatModelList(String userID,
			Date beginTime, Date endTime) {
		return dal_model.getRepeatModelList(userID, beginTime, endTime);
	}

	/**
	 * 判断是否为模板,无屏蔽的模板抽象行
	 * 
	 * @return
	 */
	public static boolean checkRepeatIsModel(List<EnRepeatModel> modelList,
			EnAffairRepeat repeat, Date sdate, String memoUserID,
			Integer modelState) {
		boolean result = false;
		Integer ms = 1;// 默认为未屏蔽，排除软删除
		// A null or empty list means no template, so false is returned.
		if (modelList == null || modelList.size() <= 0) {
			return result;
		}
		for (EnRepeatModel en : modelList) {
			// A match needs the template date, as returned by DateHelper.getDate, equal to sdate,
			// plus the same repeat code and the same user; the first match ends the loop with
			// true.
			if (DateHelper.getDate(en.getModelDate()).compareTo(sdate) == 0
					&& en.getRepeatCode() == repeat.getRepeatCode()
					&& en.getUserId().equals(memoUserID)) {
				ms = en.getModelState();
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 本地同步添加模板
	 * 
	 * @param model
	 * @return
	 */
	public static boolean addModelSync(EnRepeatModel model,
			List<EnMobileSyncClientSlave> list) {
		boolean result = false;
		int code = BzRepeatModel.add(model);
		// A returned code of 0 counts as a failed insert: nothing is queued and false is returned.
		if (code != 0) {
			EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
			// The slave row holds table code 11, the new row's code as text and type 1, and is
			// appended to the caller's list.
			en.setlTableNameCode(11);// 重复事务模板表
			en.setsTableCode(String.valueOf(code));
			en.setlType(1);
			list.add(en);
			result = true;
		}
		return result;
	}
}
