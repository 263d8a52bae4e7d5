package nd.erp.android.bz;

import android.text.TextUtils;

import java.util.Date;

import nd.erp.android.da.DaLoginUser;
import nd.erp.sdk.util.DateHelper;

@Deprecated
public class BzLoginUser
{
	private static DaLoginUser dal_login = new DaLoginUser();

	/**
	 * 根据LoginUserID取得相关同步时间
	 *
	 * @param userID
	 * @return 返回时间对象的集合
	 */
	public static Date[] getTimes(String userID)
	{
		String[] sTimes;
		Date[] Times = new Date[2];
		sTimes = dal_login.getTimes(userID);
		if (sTimes != null && !TextUtils.isEmpty(sTimes[0]))
		{
			Times[0] = DateHelper.buildDate(sTimes[0]);
			Times[1] = DateHelper.buildDate(sTimes[1]);
		}

		return Times;
	}

	/**
	 * 根据LoginUserID取得上次同步数据到本地时间
	 *
	 * @param sLoginUserID	String	
	 * @return Date	
	 */
	public Date getLastSyncDataTime(String sLoginUserID)
	{
		Date dLastSyncTimeDate = null;
		dLastSyncTimeDate = dal_login.getLastSyncDataTime(sLoginUserID);
		// 如果同步日期为空，取上次同步时间；仍为空则按第一次同步处理
		if (dLastSyncTimeDate == null)
		{
			dLastSyncTimeDate = dal_login.getLastSyncTime(sLoginUserID);
			if (dLastSyncTimeDate != null)
			{
				// 取得上一次的同步时间的前一天（5：按天计算）
				dLastSyncTimeDate = DateHelper.Add(dLastSyncTimeDate,
						5,
						-1);
			}
			else
			{
				//第一次同步，同步近7天内的。
				dLastSyncTimeDate = DateHelper.Add(new Date(),
					5, -7);
			}
		}

		return dLastSyncTimeDate;
	}


	/**
	 * 根据LoginUserID更新XXLoginUser中的上次同步数据时间
	 *
	 * @param sLoginUserID	String	
	 * @param dLastSyncDataTime	Date	
	 * @return boolean	
	 */
	public boolean setLastSyncDataTime(String sLoginUserID, Date dLastSyncDataTime)
	{
		boolean result = false;
		result = dal_login.setLastSyncDataTime(sLoginUserID, dLastSyncDataTime);
		return result;
	}

	/**
	 * 根据LoginUserID取得设置XXLoginUser 表中的 LastSyncTime字段
	 *
	 * @param sLoginUserID	String
	 * @return  Date	
	 */
	public Date getLastSyncTime(String sLoginUserID)
	{
		Date result = null;
		result = dal_login.getLastSyncTime(sLoginUserID);
		return result;
	}

	/**
	 * 根据LoginUserID设置 XXLoginUser 表中的 LastSyncTime字段
	 *
	 * @param sLoginUserID	String	
	 * @return boolean	
	 */
	public boolean setLastSyncTime(String sLoginUserID)
	{
		boolean result = false;
		result = dal_login.setLastSyncTime(sLoginUserID);
		return result;
	}

	/**
	 * 根据LoginUserID取得XXLoginUser的LastSyncToServerTime
	 *
	 * @param sLoginUserID String	
	 * @return Date	
	 */
	public Date getLastSyncToServerDataTime(String sLoginUserID)
	{
		Date result = null;
		result = dal_login.getLastSyncToServerDataTime(sLoginUserID);
		return result;
	}

	/**
	 * 根据LoginUserID设置LastSyncToServerDataTime
	 *
	 * @param sLoginUserID String
	 * @param dLastSyncToServerDataTime Date	
	 * @return boolean	
	 */
	public boolean setLastSyncToServerDataTime(String sLoginUserID,
			Date dLastSyncToServerDataTime)
	{
		boolean result = false;
		result = dal_login.setLastSyncToServerDataTime(sLoginUserID,dLastSyncToServerDataTime);
		return result;
	}

	/**
	 * 更新同步时间
	 *
	 * @param userID 登陆ID
	 * @param Times 同步时间
	 * @return boolean
	 */
	public static boolean updateTimes(String userID, Date[] Times)
	{
		return dal_login.updateTimes(userID, Times);
	}

}
