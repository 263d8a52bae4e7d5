/*
 * Applies the business rules for affair repeat settings on top of one shared DaAffairRepeat.
 * checkRepeat decides whether a given date falls on a repeat rule. The add, update and delete
 * methods write the rule and queue each written row in the caller's sync list under table code 7,
 * with type 1 for insert, 2 for update and 3 for delete. updateAffairRepeat chooses the write by
 * comparing the affair's old and new rules, using checkSame.
 */
package com.nd.erp.schedule.bz;

import com.nd.erp.schedule.da.DaAffairRepeat;
import com.nd.erp.schedule.entity.EnAffairMemoRepeat;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.entity.EnumRepeatMode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

import nd.erp.android.entity.EnMobileSyncClientSlave;
import nd.erp.sdk.util.DateHelper;

/**
 * 事务重复
 */
public class BzAffairRepeat {

	private static DaAffairRepeat dal_repeat = new DaAffairRepeat();

	public BzAffairRepeat() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 添加DaAffairRepeat
	 * 
	 * @param repeat
	 * @return
	 */
	public static int addRepeat(EnAffairRepeat repeat) {
		return dal_repeat.add(repeat);
	}

	/**
	 * 获取重复事务列表
	 * 
	 * @param userID
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public static List<EnAffairMemoRepeat> getRepeatAffairList(String userID, Date beginTime, Date endTime) {
		return dal_repeat.getRepeatAffairList(userID, beginTime, endTime);
	}

	/**
	 * Tests dDate first against the rule's mode and value, then against the interval space counted
	 * from the rule start rbdate; starts true, and any failed test makes it false.
	 */
	public static boolean checkRepeat(int mode, String val, int space, Date rbdate, Date dDate) {
		boolean result = true;

		int dayweek = DateHelper.dayOfWeek(dDate);

		if (mode == EnumRepeatMode.Day) // 每日
		{
			// With val "1", dates whose dayOfWeek is 0 or 6 are rejected; any other val accepts
			// every day.
			if (val.equals("1"))// 工作日
			{
				if (dayweek == 0 || dayweek == 6) {
					return false;
				}
			}
		} else if (mode == EnumRepeatMode.Week) // 每周
		{
			// val lists the accepted weekdays; BzAffair.checkIsType tests whether it contains
			// dDate's dayOfWeek.
			if (!BzAffair.checkIsType(val, String.valueOf(dayweek))) {
				return false;
			}
		} else if (mode == EnumRepeatMode.Month) // 每月
		{
			Date md = new Date();// modeDate
			// 44 is the char code of ','. Without a comma, val is a day of month, and a
			// non-numeric val returns false. The deprecated Date constructor rolls overflow
			// forward, so "31" in a 30-day month lands on the next month's first and never
			// matches.
			if (val.indexOf(44) == -1) // 每月第几号，不是从第几个星期几这种
			{
				try {
					md = new Date(dDate.getYear(), dDate.getMonth(), Integer.valueOf(val));
				} catch (Exception e) {
					return false;
				}
			} else {
				try {

					// In the "f1,f2" form, md starts at the Sunday on or before the 1st and then
					// moves forward (f1-1)*7+f2 days; f2 of 0 bumps f1 so the Sunday lands inside
					// the month. Example: with the 1st on a Wednesday (dayOfWeek 3), "1,0" gives
					// 1-3+7 = day 5 and "2,1" gives 1-3+8 = day 6.
					Date rdDate = new Date(dDate.getYear(), dDate.getMonth(), 1);

					String[] modes = val.split(",");

					md = (Date) rdDate.clone();
					md.setDate(md.getDate() - DateHelper.dayOfWeek(rdDate));

					int f1 = Integer.valueOf(modes[0]);
					int f2 = Integer.valueOf(modes[1]);

					if (f2 == 0) {
						f1++;
					}

					md.setDate(md.getDate() + ((f1 - 1) * 7 + f2));
				} catch (Exception e) {
					return false;
				}

			}
			if (DateHelper.getDate(dDate).compareTo(DateHelper.getDate(md)) != 0) {
				result = false;
			}
		}

		// space is the number of skipped periods, so a date passes only when the elapsed count is
		// divisible by space+1.
		if (space > 0) {
			// Day and Week modes both count whole weeks between the Sundays that start the two
			// dates' weeks, and space is added when dDate is itself a Sunday. Example: with space
			// 1, a Monday two weeks after rbdate gives 2 % 2 = 0 and passes, while one week after
			// gives 1 % 2 and fails.
			if (mode == EnumRepeatMode.Day || mode == EnumRepeatMode.Week) {
				Date dSunDate = (Date) dDate.clone();
				dSunDate.setDate(dSunDate.getDate() + (0 - DateHelper.dayOfWeek(dDate)));

				Date repeatSunDate = (Date) rbdate.clone();
				repeatSunDate.setDate(repeatSunDate.getDate() + (0 - DateHelper.dayOfWeek(rbdate)));

				int diffweeks = DateHelper.dateDiff(DateHelper.getDate(repeatSunDate), DateHelper.getDate(dSunDate)) / 7;

				if (dayweek == 0) {
					diffweeks += space;
				}

				if (diffweeks % (space + 1) > 0) {
					result = false;
				}

			} else if (mode == EnumRepeatMode.Month) {
				// Example: rbdate in January and dDate in April of the same year with space 2
				// gives 3 % 3 = 0, so the date passes.
				int diffMonths = (dDate.getYear() - rbdate.getYear()) * 12 + (dDate.getMonth() - rbdate.getMonth());

				if (diffMonths % (space + 1) > 0) {
					result = false;
				}
			}

		}

		return result;
	}

	/**
	 * 获取DaAffairRepeat
	 * 
	 * @param userID
	 * @param affaircode
	 * @return
	 */
	public static EnAffairRepeat getRepeatInfo(String userID, int affaircode) {
		return dal_repeat.getRepeatInfo(userID, affaircode);
	}

	/**
	 * 新建事务时同步添加AffairRepeat信息
	 * 
	 * @param repeat
	 * @param syncList
	 */
	public static void addAffairRepeat(EnAffairRepeat repeat, List<EnMobileSyncClientSlave> syncList) {

		int code = addRepeat(repeat);

		if (syncList != null && code != 0) {
			EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
			en.setlTableNameCode(7);
			en.setsTableCode(String.valueOf(code));
			en.setlType(1);

			syncList.add(en);
		}
	}

	/**
	 * 更新事务时同步添加AffairRepeat信息
	 * 
	 * @param affairInfo
	 * @param syncList
	 */
	public static void updateAffairRepeat(EnComplexAffair affairInfo, List<EnMobileSyncClientSlave> syncList) {

		EnAffairRepeat oldRepeat = affairInfo.getOldRepeat();
		EnAffairRepeat newRepeat = affairInfo.getRepeat();

		// No old rule but a new one: insert it, tied to this affair's code.
		if (oldRepeat == null && newRepeat != null) {
			newRepeat.setAffairCode(affairInfo.getAffair().getAffairCode());

			int code = dal_repeat.add(newRepeat);

			if (syncList != null && code != 0) {
				EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
				en.setlTableNameCode(7);
				en.setsTableCode(String.valueOf(code));
				en.setlType(1);

				syncList.add(en);
			}

		} else if (oldRepeat != null && newRepeat != null) {
			// Both present: only a change in dates, mode or value triggers an update, which reuses
			// the old repeat code as the key.
			if (!checkSame(oldRepeat, newRepeat)) {
				newRepeat.setRepeatCode(oldRepeat.getRepeatCode());
				int code = dal_repeat.updateRepeat(newRepeat);

				if (syncList != null && code != 0) {
					EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
					en.setlTableNameCode(7);
					en.setsTableCode(String.valueOf(code));
					en.setlType(2);

					syncList.add(en);
				}
			}

		} else if (oldRepeat != null && newRepeat == null) {
			// Old rule present but no new one: delete it; when both are null, nothing is written.
			int code = dal_repeat.deleteRepeat(oldRepeat);

			if (syncList != null && code != 0) {
				EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
				en.setlTableNameCode(7);
				en.setsTableCode(String.valueOf(code));
				en.setlType(3);

				syncList.add(en);
			}
		}

	}

	/**
	 * Compares only begin date, end date, mode and value; oldRepeat's two dates and value must be
	 * non-null.
	 */
	public static boolean checkSame(EnAffairRepeat oldRepeat, EnAffairRepeat newRepeat) {
		if (oldRepeat.getBeginDate().compareTo(newRepeat.getBeginDate()) == 0&& oldRepeat.getEndDate().compareTo(newRepeat.getEndDate()) == 0
				&& oldRepeat.getRepeatMode() == newRepeat.getRepeatMode()
				&& oldRepeat.getRepeatValue().equals(newRepeat.getRepeatValue())) {
			return true;
		} else {
			return false;
		}
	}

	public static void deleteAffairRepeat(EnComplexAffair affairInfo, List<EnMobileSyncClientSlave> syncList) {

		int code = dal_repeat.deleteRepeat(affairInfo.getRepeat());

		// Only -1 suppresses the entry, so a result of 0 is still queued here, while the other
		// methods of this class skip 0.
		if (code != -1 && syncList != null) {
			EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
			en.setlTableNameCode(7);
			en.setsTableCode(String.valueOf(code));
			en.setlType(3);

			syncList.add(en);
		}
	}

}
