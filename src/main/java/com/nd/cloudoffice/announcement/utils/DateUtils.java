/*
 * Date helpers on the yyyy-MM-dd text form. Three return today's date shifted back by a week, one
 * month or three months. Two parse such strings, one to test the year and one to order two dates.
 */
package com.nd.cloudoffice.announcement.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能: 日期工具类
 */

public class DateUtils {

    /**
     * Shared by the three shift methods; the other two methods build their own formatters.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");



    public static String getLastWeek(){
        Calendar c  = Calendar.getInstance();
        c.setTime(new Date());
        // Seven days back from now, carrying into the previous month or year when needed.
        c.add(Calendar.DATE,-7);
        return  sdf.format(c.getTime());
    }


    public static String getLastMonth(){
        Calendar c  = Calendar.getInstance();
        c.setTime(new Date());
        // A MONTH step that lands past the end of a shorter month is clamped to that month's last
        // day, and the year rolls back when needed.
        c.add(Calendar.MONTH, -1);
        return  sdf.format(c.getTime());
    }


    public static String getLastThreeMonth(){
        Calendar c  = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, -3);
        return  sdf.format(c.getTime());
    }


    //判断输入的日期，是否为当前年份
    public static boolean isCurrentYear(String date){
        // Empty input, unparseable text or a year other than the current one all give false.
        if(Utils.notEmpty(date)){
            try{
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                String year = yearFormat.format(inputFormat.parseObject(date));
                if(Integer.parseInt(year) == currentYear){
                    return true;
                }
            }catch(Exception e){ }
        }
        return false;
    }


    //比较日期大小
    public static int compareData(String date1, String date2) {
        // Returns 1 when date1 is later, -1 when it is earlier, and 0 when both fall on the same
        // day or either string fails to parse. So 0 alone cannot tell equality from bad input.
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                System.out.println("dt1 在dt2前");
                result = 1;
            } else if (d1.getTime() < d2.getTime()) {
                System.out.println("dt1在dt2后");
                result = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }



}
