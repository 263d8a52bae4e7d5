/*
 * Pins DateHelper's parsing, formatting and calendar arithmetic against dates built in the local
 * time zone.
 */
package nd.erp.sdk.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {
	private static Date date(int y, int m, int d, int h, int min) {
		Calendar c = Calendar.getInstance();
		// Clearing first zeroes seconds and milliseconds, so built dates equal parsed ones; the
		// 1-based month is shifted to Calendar's 0-based field.
		c.clear();
		c.set(y, m - 1, d, h, min);
		return c.getTime();
	}

	@Test
	public void buildDateReadsTheFormsTheServerAndTheDatabaseWrite() {
		assertEquals(date(2024, 3, 5, 14, 30), DateHelper.buildDate("2024-03-05 14:30:00"));
		assertEquals(date(2024, 3, 5, 14, 30), DateHelper.buildDate("2024/03/05 14:30"));
		assertEquals(date(2024, 3, 5, 0, 0), DateHelper.buildDate("2024-03-05"));
		// The JSON date form carries epoch milliseconds, and the result is that instant with the
		// offset not applied again.
		assertEquals(new Date(1709620200000L), DateHelper.buildDate("/Date(1709620200000+0800)/"));
		assertNull(DateHelper.buildDate(""));
		assertNull(DateHelper.buildDate("not a date"));
		assertEquals("2024-03-05 14:30:00", DateHelper.DateTimeFormat(DateHelper.buildDate("2024-03-05 14:30:00")));
	}

	@Test
	public void dayCountsAndWeeksGoByCalendarDaysFromSunday() {
		// Days are counted by calendar date, not elapsed time: two minutes across midnight give 1,
		// and an earlier second date gives a negative count.
		assertEquals(1, DateHelper.dateDiff(date(2024, 2, 29, 23, 59), date(2024, 3, 1, 0, 1)));
		assertEquals(-3, DateHelper.dateDiff(date(2024, 3, 4, 8, 0), date(2024, 3, 1, 20, 0)));
		assertEquals(1.5, DateHelper.hourDiff(date(2024, 3, 1, 9, 0), date(2024, 3, 1, 10, 30)), 0.0001);
		assertEquals(29, DateHelper.getMaxDaysOfMonth(2, 2024));
		Date wednesday = date(2024, 3, 6, 15, 0);
		// For a Wednesday dayOfWeek gives 3, while getDayOfWeek gives 4, Calendar's Sunday-first
		// value.
		assertEquals(3, DateHelper.dayOfWeek(wednesday));
		assertEquals(4, DateHelper.getDayOfWeek(wednesday));
		// The week runs Monday 4 March to Sunday 10 March at the given time of day, and an eighth
		// slot holds the given date itself.
		Date[] week = DateHelper.getCurWeekDays(wednesday);
		assertEquals(date(2024, 3, 4, 15, 0), week[0]);
		assertEquals(date(2024, 3, 10, 15, 0), week[6]);
		assertEquals(wednesday, week[7]);
		// The day comes from the first date, the hour and minute from the second.
		assertEquals(date(2024, 3, 6, 8, 45), DateHelper.dateSpell(wednesday, date(2000, 1, 1, 8, 45)));
	}

	@Test
	public void chinaDaysFollowTheLunarCalendar() {
		String[] feb2024 = DateHelper.getChinaDayArray(date(2024, 2, 20, 12, 0));
		assertEquals(29, feb2024.length);
		// 2024-02-10 was the first day of the first lunar month, 2024-02-09 the 30th of the 12th.
		assertArrayEquals(new String[]{"三十", "正月", "初二"}, new String[]{feb2024[8], feb2024[9], feb2024[10]});
	}
}
