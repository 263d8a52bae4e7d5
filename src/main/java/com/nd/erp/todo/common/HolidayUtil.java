/*
 * Keeps a list of holiday dates as yyyy-MM-dd strings, fetched in the background, and counts how
 * many fall between two dates. The singleton's constructor starts a thread that asks for holidays
 * from three months back to now. The thread retries every five seconds until a non-null list
 * arrives or no user is signed in, and until then counts run against an empty list. holidayCount
 * copies the list under its lock and works on the copy.
 */
package com.nd.erp.todo.common;

import com.nd.erp.todo.service.ApiWrapper;
import com.nd.smartcan.accountclient.UCManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 假期工具类
 *
 */
public class HolidayUtil{

    private ArrayList<String> mHolidays = new ArrayList<String>();
    private static HolidayUtil sInstance = null;

    /**
     * A fixed pattern, so the formatted strings sort in date order and can be compared as text.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    private HolidayUtil() {
        new Thread(new FetchHoliday()).start();
    }

    public static HolidayUtil getInstance() {
        if (null == sInstance) {
            sInstance = new HolidayUtil();
        }
        return sInstance;
    }


    /**
     * Counts from the given date up to the present moment.
     */
    public int holidayCount(Date future) {
        return holidayCount(future, new Date());
    }

    private class FetchHoliday implements Runnable {

        @Override
        public void run() {
            boolean fetch = true;
            Calendar begin = Calendar.getInstance();
            // The request window runs from three months ago up to the moment the thread starts.
            begin.add(Calendar.MONTH, -3);
            Calendar end = Calendar.getInstance();
            while (fetch) {
                try {
                    List<String> holiday = ApiWrapper.getHolidayList(begin.getTime(), end.getTime());
                    if (null != holiday) {
                        synchronized (mHolidays) {
                            mHolidays.addAll(holiday);
                        }
                        fetch = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Retrying stops once no user is signed in. The five-second sleep also
                        // runs after a successful fetch before the loop exits.
                        fetch &= (UCManager.getInstance().getCurrentUser() != null);
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public int holidayCount(Date from, Date to) {
        SimpleDateFormat format = sFormat;
        ArrayList<String> list;
        synchronized (mHolidays) {
            list = new ArrayList<String>(mHolidays);
        }
        Calendar result = Calendar.getInstance();
        result.setTime(from);
        String dateStr = format.format(result.getTime());
        // Steps one day at a time from 'from' until a listed holiday is found or 'to' is reached.
        // If neither holds, dateStr is not in the list, so begin becomes -1.
        while (!list.contains(dateStr)
                && result.getTimeInMillis() < to.getTime()) {
            result.add(Calendar.DATE, 1);
            dateStr = format.format(result.getTime());
        }

        String futureDateStr = format.format(to);
        int begin = list.indexOf(dateStr);
        int end;
        if (list.contains(futureDateStr)) {
            end = list.indexOf(futureDateStr);
        } else {
            // When 'to' is not a holiday, end becomes the last entry not later than it, found by
            // text comparison. This relies on the list being in ascending order.
            end = list.size() - 1;
            while (end >= 0 && list.get(end).compareTo(futureDateStr) > 0) {
                end--;
            }
        }
        int holidays = 0;
        if (-1 != begin && -1 != end) {
            // For example, with the list [05-01, 05-02, 05-03], from 04-30 and to 05-02, begin is
            // 0, end is 1, and the count is 2.
            holidays = (end - begin + 1);
        }
        // Clamped because end can lie before begin, which would otherwise give a negative count.
        return Math.max(0, holidays);
    }
}
