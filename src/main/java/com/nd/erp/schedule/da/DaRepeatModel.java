/*
 * Persists and reads repeat-model rows in TM_RepeatModel through BizDatabaseHelper. add builds
 * ContentValues and inserts them, then stores the returned row id on the model. getRepeatModelList
 * fetches one user's rows whose ModelDate falls inside a date range. It also pulls the matching
 * assistant code from TM_AffairAssistant.
 */
package com.nd.erp.schedule.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.erp.schedule.entity.EnRepeatModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaRepeatModel
{
	private static final String TAG = "ERPMobile_DaRepeatModel";

	public DaRepeatModel()
	{
		if(Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public int add(EnRepeatModel model)
	{
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();

		ContentValues values = new ContentValues();
		values.put(EnRepeatModel.ColumnNames.DB_ModelAffairCode, model.getModelAffairCode());
		values.put(EnRepeatModel.ColumnNames.DB_RepeatCode, model.getRepeatCode());
		values.put(EnRepeatModel.ColumnNames.DB_UserId, model.getUserId());
		// ModelDate is stored as formatted date-time text. AddTime falls back to the current time
		// when the model carries none.
		values.put(EnRepeatModel.ColumnNames.DB_ModelDate, DateHelper.DateTimeFormat(model.getModelDate()));
		if(model.getAddTime() != null)
		{
			values.put(EnRepeatModel.ColumnNames.DB_AddTime, DateHelper.DateTimeFormat(model.getAddTime()));
		}else
		{
			values.put(EnRepeatModel.ColumnNames.DB_AddTime, DateHelper.DateTimeFormat(new Date()));
		}

		values.put(EnRepeatModel.ColumnNames.DB_ModelState, model.getModelState());

		// The value returned by insert is cast to int and written back to the model as its
		// AutoCode, which is also the method's result.
		long result = db.insert(EnRepeatModel.DB_TableName, EnRepeatModel.ColumnNames.DB_AutoCode, values);

		model.setAutoCode((int) result);

		return model.getAutoCode();
	}

	public List<EnRepeatModel> getRepeatModelList(String userID, Date beginTime, Date endTime)
	{
		List<EnRepeatModel> repeatModelList = null;

		BizDatabaseHelper db = BizDatabaseHelper.getInstance();

		// The left join keeps repeat rows that have no assistant entry. The two placeholders after
		// the user id are the upper bound and then the lower bound, compared as julian days in
		// local time.
		String sqlStr = "select a.AutoCode, a.ModelAffairCode, b.AffairAssistantCode, a.RepeatCode, a.UserId, a.ModelDate, a.ModelState from TM_RepeatModel as a left join TM_AffairAssistant as b on a.ModelAffairCode=b.AffairCode where a.UserID=? and julianday(a.ModelDate,'localtime')<=julianday(?,'localtime') and julianday(a.ModelDate,'localtime')>=julianday(?,'localtime') ";

		Cursor c = null;

		try
		{
			// The upper bound moves one day past endTime and is formatted as a date only. For
			// example, an endTime on the 10th gives the 11th, so rows at any time on the 10th pass
			// the <= test.
			Date tmpDate = DateHelper.Add(endTime, Calendar.DATE, 1);
			c = db.query(sqlStr, new String[] { userID, DateHelper.DateFormat(tmpDate), DateHelper.DateFormat(beginTime) });

			if(c != null && c.getCount() > 0)
			{
				repeatModelList = new ArrayList<EnRepeatModel>();

				while(c.moveToNext())
				{
					EnRepeatModel repeatModel = new EnRepeatModel();

					repeatModel.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
					repeatModel.setModelAffairCode(c.getInt(c.getColumnIndex("ModelAffairCode")));
					repeatModel.setModelAffairAssistantCode(c.getInt(c.getColumnIndex("AffairAssistantCode")));
					repeatModel.setRepeatCode(c.getInt(c.getColumnIndex("RepeatCode")));
					repeatModel.setUserId(c.getString(c.getColumnIndex("UserId")));
					// ModelDate is parsed only when the column holds text. A null or empty value
					// leaves the model's date unset.
					if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("ModelDate"))))
					{
						repeatModel.setModelDate(DateHelper.buildDate(c.getString(c.getColumnIndex("ModelDate"))));
					}
					repeatModel.setModelState(c.getInt(c.getColumnIndex("ModelState")));

					repeatModelList.add(repeatModel);
				}
			}
		}catch (Exception e)
		{
			NDLog.e(TAG, "[getRepeatModelList]:" + Log.getStackTraceString(e));
		}finally
		{
			if(c != null)
			{
				c.close();
				c = null;
			}
		}
		// The result is null when no rows match or an exception occurs, and is never an empty
		// list.
		return repeatModelList;
	}
}
