/*
 * Holds one day's log status parsed from JSON: a status code in bIllegal, a date string, and two
 * time amounts. The no-arg constructor starts the status at LOG_STATUS_UNFILLED. setlNeedTime
 * never stores a negative value.
 */
package com.erp.android.log.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 * bIllegal：0，1，2，0：还没填报  <br/>
 *            1：补填报<br/>
 *            2：已经填报 <br/>
 * dDate：日期<br/>
 * lNeedTime：相差时间长 <br/>
 * lTime：填报时间 <br/>
 * </pre>
 * 
 */
public class EnLogStatus
{
	public EnLogStatus()
	{
		this(LOG_STATUS_UNFILLED);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public EnLogStatus(int logStatus)
	{
		// Any int is stored unchecked, not only the constants below.
		bIllegal = logStatus;
	}

	/**
	 * Codes 0 to 2 match the bIllegal values described above. LOG_STATUS_NORMAL, at 100, lies
	 * outside that range.
	 */
	public static final int LOG_STATUS_UNFILLED = 0;

	public static final int LOG_STATUS_PATCH = 1;

	public static final int LOG_STATUS_LACKING = 2;

	/**
	 * 正常状态
	 */
	public static final int LOG_STATUS_NORMAL = 100;

	private int bIllegal;

	@JSONField(name = "bIllegal")
	public int getbIllegal()
	{
		return bIllegal;
	}

	@JSONField(name = "bIllegal")
	public void setbIllegal(int bIllegal)
	{
		this.bIllegal = bIllegal;
	}

	private String dDate;

	@JSONField(name = "dDate")
	public String getdDate()
	{
		return dDate;
	}

	@JSONField(name = "dDate")
	public void setdDate(String dDate)
	{
		this.dDate = dDate;
	}

	private float lNeedTime;

	@JSONField(name = "lNeedTime")
	public float getlNeedTime()
	{
		return lNeedTime;
	}

	@JSONField(name = "lNeedTime")
	public void setlNeedTime(float lNeedTime)
	{
		// Negatives become 0, so -1.5 is stored as 0 and 2.5 is kept. NaN is stored unchanged
		// because NaN < 0 is false.
		this.lNeedTime = lNeedTime < 0 ? 0 : lNeedTime;
	}

	private float lTime;

	@JSONField(name = "lTime")
	public float getlTime()
	{
		return lTime;
	}

	@JSONField(name = "lTime")
	public void setlTime(float lTime)
	{
		this.lTime = lTime;
	}

}
