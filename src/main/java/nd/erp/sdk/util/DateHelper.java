package nd.erp.sdk.util;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期帮助类. Weekday indexes count from Sunday: dayOfWeek gives 0..6, getDayOfWeek gives
 * Calendar's 1..7.
 */
public class DateHelper {
	/** 周日..周六, by dayOfWeek index. */
	public static final String[] WEEKSTR = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	public static final String[] WEEKASC = WEEKSTR;
	/** 日..六, by dayOfWeek index. */
	public static final String[] WEEKDATE = {"日", "一", "二", "三", "四", "五", "六"};

	public static final SimpleDateFormat daysdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	private static final String[] CHINA_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
			"十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
	private static final String[] CHINA_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
	private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

	public static String format(String pattern, Date date) {
		if (date == null)
			return "";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** yyyy-MM-dd */
	public static String DateFormat(Date date) {
		return format("yyyy-MM-dd", date);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String DateTimeFormat(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	/** HH:mm */
	public static String TimeFormat(Date date) {
		return format("HH:mm", date);
	}

	/**
	 * Reads "yyyy-MM-dd[ HH:mm[:ss[.SSS]]]" (also with '/' or 'T'), and "/Date(millis+zone)/".
	 * A valid date followed by other text, as the day title "2024-03-05 (周二)", gives that date;
	 * null for empty or unreadable text, or an impossible date such as "2024-02-30".
	 */
	public static Date buildDate(String text) {
		if (text == null)
			return null;
		String s = text.trim();
		if (s.length() == 0)
			return null;
		Matcher m = JSON_DATE.matcher(s);
		if (m.find())
			return new Date(Long.parseLong(m.group(1)));
		s = s.replace('/', '-').replace('T', ' ');
		for (String p : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
			f.setLenient(false);
			try {
				java.text.ParsePosition pos = new java.text.ParsePosition(0);
				Date d = f.parse(s, pos);
				if (d != null && pos.getIndex() == s.length())
					return d;
			} catch (Exception e) {
				// next pattern
			}
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			f.setLenient(false);
			return f.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date Add(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, amount);
		return c.getTime();
	}

	/** The date at 00:00:00. */
	public static Date getDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** Whole days from begin's date to end's date (negative when end is earlier). */
	public static int dateDiff(Date begin, Date end) {
		Calendar b = Calendar.getInstance();
		b.setTime(getDate(begin));
		Calendar e = Calendar.getInstance();
		e.setTime(getDate(end));
		long ms = e.getTimeInMillis() + e.get(Calendar.DST_OFFSET) - b.getTimeInMillis() - b.get(Calendar.DST_OFFSET);
		return (int) Math.round(ms / 86400000.0);
	}

	/** Hours from begin to end, to one decimal. */
	public static double hourDiff(Date begin, Date end) {
		double h = (end.getTime() - begin.getTime()) / 3600000.0;
		return Math.round(h * 10) / 10.0;
	}

	/** The date of day with the time of time. */
	public static Date dateSpell(Date day, Date time) {
		Calendar d = Calendar.getInstance();
		d.setTime(day);
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		d.set(Calendar.SECOND, t.get(Calendar.SECOND));
		d.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
		return d.getTime();
	}

	/** 0 = Sunday .. 6 = Saturday */
	public static int dayOfWeek(Date date) {
		return getDayOfWeek(date) - 1;
	}

	/** Calendar.DAY_OF_WEEK of today: 1 = Sunday .. 7 = Saturday */
	public static int getDayOfWeek() {
		return getDayOfWeek(new Date());
	}

	/** Calendar.DAY_OF_WEEK: 1 = Sunday .. 7 = Saturday */
	public static int getDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/** The seven days of date's week, Monday first, at date's time of day; the eighth is date itself. */
	public static Date[] getCurWeekDays(Date date) {
		Date monday = Add(date, Calendar.DATE, -((dayOfWeek(date) + 6) % 7));
		Date[] days = new Date[8];
		for (int i = 0; i < 7; i++)
			days[i] = Add(monday, Calendar.DATE, i);
		days[7] = (Date) date.clone();
		return days;
	}

	/** Days of month (1..12) in year. */
	public static int getMaxDaysOfMonth(int month, int year) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getDaysOfCurMonth() {
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Today's weekday, e.g. 周三. */
	public static String getNowString() {
		return WEEKSTR[dayOfWeek(new Date())];
	}

	/** Which of its weekday today is in this month: the 1st..5th. */
	public static int weekOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK_IN_MONTH);
	}

	public static int weekOfYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	public static boolean isToday(Date date) {
		return date != null && dateDiff(date, new Date()) == 0;
	}

	public static boolean isThisWeek(Date date) {
		if (date == null)
			return false;
		Date sunday = getCurWeekDays(new Date())[0];
		int d = dateDiff(sunday, date);
		return d >= 0 && d < 7;
	}

	public static boolean isThisMonth(Date date) {
		if (date == null)
			return false;
		Calendar c = Calendar.getInstance();
		Calendar n = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) == n.get(Calendar.YEAR) && c.get(Calendar.MONTH) == n.get(Calendar.MONTH);
	}

	/**
	 * 农历日: for each day of date's month (index 0 = the 1st), its lunar day name, or the lunar
	 * month's name on the first day of a lunar month.
	 */
	public static String[] getChinaDayArray(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(getDate(date));
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, 1);
		String[] out = new String[days];
		ChineseCalendar cc = new ChineseCalendar();
		for (int i = 0; i < days; i++) {
			cc.setTimeInMillis(c.getTimeInMillis());
			int day = cc.get(ChineseCalendar.DAY_OF_MONTH);
			int month = cc.get(ChineseCalendar.MONTH);
			boolean leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
			out[i] = day == 1 ? (leap ? "闰" : "") + CHINA_MONTHS[month] : CHINA_DAYS[day - 1];
			c.add(Calendar.DATE, 1);
		}
		return out;
	}
}
