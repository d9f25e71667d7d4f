/*
 * Converts between millisecond timestamps, formatted date strings and year, month and day
 * integers, using SimpleDateFormat or Calendar in the device's default time zone. Every formatting
 * call builds its own SimpleDateFormat, and the only mutable static state is the public week
 * arrays, which are indexed by Calendar.DAY_OF_WEEK minus one. Today's-date getters feed the
 * day-stepping helpers such as getDateByMonths and getPrevious1Day, which cross month and year
 * ends using isRunNian and getMonthDays. Most parse helpers catch ParseException and return 0 or
 * an empty string, while the getBeApart family and getTwoDatesBeApart throw it to the caller.
 * Network time is fetched on a new thread and delivered through OnInternetTimeListener.
 */
package com.base.tools.common;

import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final int WEEKDAYS = 7;

    /**
     * Sunday comes first, so index DAY_OF_WEEK - 1 maps Calendar.SUNDAY (1) to element 0 and
     * Saturday (7) to element 6.
     */
    public static String[] WEEK_STRING_EN = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY",
            "FRIDAY", "SATURDAY"};

    public static String[] WEEK_STRING_ZH = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五",
            "星期六"};

    /**
     * Numeric weekday with Sunday as 0 and Saturday as 6, read by dayOfWeekInt.
     */
    public static int[] WEEK_INT = {0, 1, 2, 3, 4, 5, 6};

    /**
     * Patterns shared by the formatting helpers; HH is the 24-hour clock.
     */
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_YYYY_MM_DD_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YYYY_MM_DD_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_HH_mm_ss = "HH:mm:ss";
    public static final String FORMAT_HH_mm = "HH:mm";
    public static final String FORMAT_MM_DD = "MM-dd";
    public static final String FORMAT_YYYY_MM_DD_NO_SPLIT = "yyyyMMdd";

    /**
     * 格式化到 日
     *
     * @param timestamp 毫秒级时间戳
     * @return 年月日，yyyyMMdd
     */
    public static String getDateYYYYMMDDNoSplit_java(Long timestamp) {
        // A null or zero timestamp gives "-" instead of the epoch day; format accepts the boxed
        // Long as a Number.
        return (timestamp == null || timestamp == 0) ? "-" : new SimpleDateFormat("yyyyMMdd").format(timestamp);
    }

    /**
     * 转化为毫秒时间戳
     *
     * @param yyyyMMdd 年月日
     * @return 毫秒
     */
    public static long date2TimeStampLong(String yyyyMMdd) {
        long timestamp;
        try {
            // The text is parsed with the dashed pattern yyyy-MM-dd, and any failure, including
            // null input, is caught below and turned into 0.
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
            Date d = sdf.parse(yyyyMMdd);
            timestamp = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return timestamp;
    }

    /**
     * 转化为毫秒时间戳
     *
     * @param yyyyMMdd 年月日
     * @return 毫秒
     */
    public static String date2TimeStamp(String yyyyMMdd) {
        String timestamp;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
            Date d = sdf.parse(yyyyMMdd);
            // Same parse as date2TimeStampLong, but the milliseconds come back as decimal text,
            // and a failure gives an empty string.
            timestamp = String.valueOf(d.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return timestamp;
    }

    /**
     * 从百度获取互联网时间
     */
    public static void getBaiduTime(final OnInternetTimeListener listener) {
        // The network call runs on a new thread so the caller is not blocked, which means the
        // listener is called on that background thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL("http://www.baidu.com");
                    URLConnection uc = url.openConnection();// 生成连接对象
                    uc.connect(); // 发出连接
                    // getDate reads the response's Date header, and URLConnection gives 0 when
                    // that header is absent, which turns into the epoch rather than an error.
                    long ld = uc.getDate(); // 取得网站日期时间
                    Date date = new Date(ld); // 转换为标准时间对象
                    listener.done(date, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(DateUtil.class.getSimpleName(),"Exception:" + e.getMessage());
                    // Any failure, such as having no network, reaches the listener as a null date
                    // together with the exception.
                    listener.done(null, e);
                }
            }
        }).start();
    }

    /**
     * 从淘宝获取互联网时间
     */
    public static void getTaobaoTime(final OnInternetTimeListener listener) {
        // Same flow as getBaiduTime, against a different host.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL("http://www.taobao.com");
                    URLConnection uc = url.openConnection();// 生成连接对象
                    uc.connect(); // 发出连接
                    long ld = uc.getDate(); // 取得网站日期时间
                    Date date = new Date(ld); // 转换为标准时间对象
                    listener.done(date, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(DateUtil.class.getSimpleName(),"Exception:" + e.getMessage());
                    listener.done(null, e);
                }
            }
        }).start();
    }

    /**
     * 返回多少个月以后的年月日
     */
    public static int[] getDateByMonths(int months) {
        // Starts from today's year, month and day, each read from its own pass over the current
        // clock.
        return getDateByMonths(getYearInt(), getMonthInt(), getDayInt(), months);
    }

    public static int[] getDateByMonths(int year, int month, int day, int months) {
        // The year moves forward only when the target month passes 12. For example, month 11 plus
        // 3 months gives 14, so the year grows by (14 - 1) / 12 = 1.
        if (month + months > 12) {
            year += (month + months - 1) / 12;
        }
        // Wraps the month into 1..12 and keeps 12 as 12 rather than 0: 14 % 12 = 2, while 24 % 12
        // = 0 maps back to 12.
        month = (month + months) % 12 != 0 ? (month + months) % 12 : 12;
        // A day of 31 that lands in a 30-day month is cut to 30.
        if (day == 31 && (month == 4 || month == 6 || month == 9 || month == 11)) {
            day = 30;
        }
        // A day of 29 to 31 that lands in February becomes 29 in a leap year and 28 otherwise. For
        // example, day 31 of month 11 plus 3 months gives month 2 of the next year with day 28 or
        // 29.
        if (day > 28 && month == 2) {
            if (isRunNian(year)) { // 闰年
                day = 29;
            } else {
                day = 28;
            }
        }
        return new int[] { year, month, day };
    }

    /**
     * 格式化 20xx~xx:xx:xx
     */
    public static String parseTimeYYYYMMDDHHMMSS(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    /**
     * 格式化 20xx~xx~xx
     */
    public static String parseTimeYYYYMMDD(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
    }

    /**
     * 得到标准格式化的时间
     */
    public static String getDataTime(String formatString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 得到标准格式化的年
     */
    public static int getYear() {
        // Current year as an int, the same value getYearInt produces.
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(System.currentTimeMillis()));
    }

    /**
     * 得到标准格式化的年
     */
    public static int getYearInt() {
        return Integer.parseInt(getYearString());
    }

    /**
     * 得到标准格式化的年
     */
    public static String getYearString() {
        return new SimpleDateFormat("yyyy").format(System.currentTimeMillis());
    }

    /**
     * 得到标准格式化的月
     */
    public static int getMonthInt() {
        return Integer.parseInt(getMonthString());
    }

    /**
     * 得到标准格式化的月
     */
    public static String getMonthString() {
        String time = new SimpleDateFormat(FORMAT_YYYY_MM_DD).format(System.currentTimeMillis());
        // Indices 5 and 6 of yyyy-MM-dd hold the two-digit month, such as "07", which getMonthInt
        // parses to 7.
        return time.substring(5, 7);
    }

    /**
     * 得到标准格式化的日
     */
    public static int getDayInt() {
        return Integer.parseInt(getDayString());
    }

    /**
     * 得到标准格式化的日
     */
    public static String getDayString() {
        String time = new SimpleDateFormat(FORMAT_YYYY_MM_DD).format(System.currentTimeMillis());
        // The text from index 8 to the end is the two-digit day.
        return time.substring(8);
    }

    /**
     * 得到标准格式化的时
     */
    public static int getHourInt() {
        return Integer.parseInt(getHourString());
    }

    /**
     * 得到标准格式化的时
     */
    public static String getHourString() {
        String time = getYYYYMMDDHHMMSS(System.currentTimeMillis());
        // In yyyy-MM-dd HH:mm:ss, indices 11-12 hold the hour and indices 14-15, read by
        // getMinuteString, hold the minutes.
        return time.substring(11, 13);
    }

    /**
     * 得到标准格式化的分
     */
    public static int getMinuteInt() {
        return Integer.parseInt(getMinuteString());
    }

    /**
     * 得到标准格式化的分
     */
    public static String getMinuteString() {
        String time = getYYYYMMDDHHMMSS(System.currentTimeMillis());
        return time.substring(14, 16);
    }

    /**
     * 得到标准格式化的时间 20xx-xx-xx\xx:xx:xx
     *
     * @param mills 毫秒
     */
    public static String getYYYYMMDDHHMMSS(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mills);
    }

    public static String getTodayYYYYMMDDHHMMSS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
    }

    /**
     * 判断某年是不是闰年
     *
     * @param year 某年
     * @return true:闰年；false：平年
     */
    public static boolean isRunNian(int year) {
        // A year divisible by 4 is leap unless it is divisible by 100, and a year divisible by 400
        // is leap again.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 返回一年的某一个月有多少天
     *
     * @param year  哪一年
     * @param month 那一个月
     * @return 哪一年的某个月有多少天
     */
    public static int getMonthDays(int year, int month) {
        //全年有28,29,30,31四种标准的月份天数
        if (isRunNian(year)) {
            // In a leap year only months 1 to 12 get a day count; any other value falls through to
            // the final return of 0.
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                return 31;
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                return 30;
            } else if (month == 2) {
                return 29;
            }
        } else {
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                return 31;
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                return 30;
            } else {
                // In a common year every month not listed above returns 28, including values
                // outside 1..12.
                return 28;
            }
        }
        //闰年且月份无效时返回0
        return 0;
    }

    /**
     * 返回英文大写星期
     *
     * @param date 哪一天
     * @return 英文大写星期
     */
    public static String formatWeekEn(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //星期是周日，平台怎么表示？星期一？还是0？
        int dayOfWeak = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeak >= 1 && dayOfWeak <= 7) {
            return WEEK_STRING_EN[dayOfWeak - 1];
        }
        return null;
    }

    /**
     * 返回中文星期
     *
     * @param date 哪一天
     * @return 中文星期
     */
    public static String formatWeekZh(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //星期是周日，平台怎么表示？星期一？还是0？
        int dayOfWeak = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeak >= 1 && dayOfWeak <= 7) {
            return WEEK_STRING_ZH[dayOfWeak - 1];
        }
        return null;
    }

    /**
     * 返回数字星期
     *
     * @param date 哪一天
     * @return 数字星期
     */
    public static int dayOfWeekInt(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //星期是周日，平台怎么表示？星期一？还是0？
        int dayOfWeak = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeak >= 1 && dayOfWeak <= 7) {
            // Sunday maps to 0, Monday to 1 and so on up to Saturday at 6; -1 comes back only when
            // DAY_OF_WEEK lies outside 1..7.
            return WEEK_INT[dayOfWeak - 1];
        }
        return -1;
    }

    //日期相隔的天数，早于当前时间时为负数
    public static long getBeApartDay(String beforeDt) throws ParseException {
        long beSeer = 0;
        String nowDate;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beforeDt1 = sdf.parse(beforeDt);
        // The current time is formatted and parsed back with the same pattern, which drops its
        // milliseconds so that it matches the whole-second precision of the parsed input.
        nowDate = sdf.format(System.currentTimeMillis());
        Date nowDt1 = sdf.parse(nowDate);

        // The absolute gap is floored to whole 24-hour days, so two times 36 hours apart give 1.
        long between_days = (Math.abs(nowDt1.getTime() - beforeDt1.getTime())) / (1000 * 3600 * 24);
        if (beforeDt1.getTime() < nowDt1.getTime()) {
            // between_days - 2 * between_days is the negation, so a past time 3 days back returns
            // -3 and a future one returns +3.
            beSeer = between_days - 2 * between_days;
        } else {
            beSeer = between_days;
        }

        return beSeer;
    }

    //日期相隔的小时
    public static long getBeApartHours(String beforeDt) throws ParseException {
        String nowDate;
        SimpleDateFormat sdf;
        long forHours = 0;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beforeDt1 = sdf.parse(beforeDt);
        nowDate = sdf.format(System.currentTimeMillis());
        Date nowDt1 = sdf.parse(nowDate);
        // Here the sign is now minus the given time, so a past time gives a positive count, and
        // long division truncates toward zero, so 90 minutes ago gives 1.
        long between_hours = (nowDt1.getTime() - beforeDt1.getTime()) / (1000 * 3600);
        forHours = between_hours;
        return forHours;
    }


    //日期相隔的分钟
    public static long getBeApartMinute(String beforeDt) throws ParseException {
        String nowDate;
        SimpleDateFormat sdf;
        long forMinute = 0;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beforeDt1 = sdf.parse(beforeDt);
        nowDate = sdf.format(System.currentTimeMillis());
        Date nowDt1 = sdf.parse(nowDate);
        // Positive for past times; a time 150 seconds ago gives 2.
        long between_hours = (nowDt1.getTime() - beforeDt1.getTime()) / (1000 * 60);
        forMinute = between_hours;

        return forMinute;
    }


    //日期相隔的秒
    public static long getBeApartSecond(String beforeDt) throws ParseException {
        String nowDate;
        SimpleDateFormat sdf;
        long forMinute = 0;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beforeDt1 = sdf.parse(beforeDt);
        nowDate = sdf.format(System.currentTimeMillis());
        Date nowDt1 = sdf.parse(nowDate);
        // Whole seconds between the given time and now, positive when the given time is earlier.
        long between_Second = (nowDt1.getTime() - beforeDt1.getTime()) / 1000;
        forMinute = between_Second;

        return forMinute;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, each padded to two digits, so
     * 3725 gives "01:02:05". Hours are not wrapped at 24, so 90000 gives "25:00:00".
     */
    public static String FormatMiss(long seconds) {
        String hour = (seconds / 3600) > 9 ? (seconds / 3600) + "" : "0" + (seconds / 3600);
        String minute = (seconds % 3600) / 60 > 9 ? ((seconds % 3600) / 60) + "" : "0" + ((seconds % 3600) / 60);
        String second = (seconds % 3600) % 60 > 9 ? ((seconds % 3600) % 60) + "" : "0" + ((seconds % 3600) % 60);
        return hour + ":" + minute + ":" + second;
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     * @throws ParseException 日期格式错误
     */
    public static long getTwoDatesBeApart(String smdate, String bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Date smDt = sdf.parse(smdate);
        final Date bDt = sdf.parse(bdate);
        // Both strings parse to midnight, and the difference is divided by 86,400,000 ms and
        // truncated; a bdate earlier than smdate gives a negative count.
        long between_days = (bDt.getTime() - smDt.getTime()) / (1000 * 3600 * 24);
        return between_days;
    }

    /**
     * 格式化日期
     */
    @SuppressWarnings("deprecation")
    public static String formatDate(String format, int year, int month, int date) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        Date d = new Date();
        // The day is set to 1 before the year and month change so that a current day such as 31
        // cannot roll a shorter target month into the next one, and the wanted day is applied
        // last.
        d.setDate(1);
        // Date.setYear counts from 1900 and setMonth is zero-based, which is why the offsets are
        // applied.
        d.setYear(year - 1900);
        d.setMonth(month - 1);
        d.setDate(date);
        return fmt.format(d);
    }

    /**
     * 得到今天的前一天的年月日
     */
    public static String[] getPrevious1Today() {
        return getPrevious1Day(getYearInt(), getMonthInt(), getDayInt());
    }

    /**
     * 得到今天的前两天的年月日
     */
    public static String[] getPrevious2Today() {
        return getPrevious2Day(getYearInt(), getMonthInt(), getDayInt());
    }

    public static String[] getPrevious1Day(int iyear, int imonth, int iday) {
        int ryear = iyear;
        int rmonth = imonth;
        int rday = 0;
        // On the 1st, the previous day is the last day of the prior month, and the 1st of month 1
        // wraps to day 31 of month 12 of the prior year.
        if (iday == 1) {
            if (imonth == 1) {
                ryear = iyear - 1;
                rmonth = 12;
            } else {
                ryear = iyear;
                rmonth = imonth - 1;
            }
            rday = getMonthDays(ryear, rmonth);
        } else {
            rday = iday - 1;
        }
        // Month and day go through NumberUtil.formatInt00, while the year stays as plain text.
        return new String[]{String.valueOf(ryear), NumberUtil.formatInt00(rmonth), NumberUtil.formatInt00(rday)};
    }

    /**
     * 得到某天的后一天的年月日
     */
    public static String[] getNext1Day(int iyear, int imonth, int iday) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Builds yyyy-MM-dd text from the parts and parses it into a Date.
            date = sdf.parse(iyear + "-" + NumberUtil.formatInt00(imonth) + "-" + NumberUtil.formatInt00(iday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        // The Calendar is lenient, so adding 1 past the month end rolls over: the last day of
        // month 12 becomes day 1 of month 1 of the next year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);//+1表示一天
        String end = sdf.format(calendar.getTime());
        // The result is split back into year, two-digit month and two-digit day by fixed
        // positions.
        return new String[] { end.substring(0, 4), end.substring(5, 7), end.substring(8) };
    }

    public static String[] getPrevious2Day(int iyear, int imonth, int iday) {
        int ryear = iyear;
        int rmonth = imonth;
        int rday = 0;
        if (iday == 1) {
            if (imonth == 1) {
                ryear = iyear - 1;
                rmonth = 12;
            } else {
                ryear = iyear;
                rmonth = imonth - 1;
            }
            // On the 1st, two days back is the second-to-last day of the prior month, so the 1st
            // of month 3 in a common year gives day 27 of month 2.
            rday = getMonthDays(ryear, rmonth) - 1;
        } else if (iday == 2) {
            if (imonth == 1) {
                ryear = iyear - 1;
                rmonth = 12;
            } else {
                ryear = iyear;
                rmonth = imonth - 1;
            }
            // On the 2nd, two days back is the last day of the prior month.
            rday = getMonthDays(ryear, rmonth);
        } else {
            rday = iday - 2;
        }
        return new String[]{String.valueOf(ryear), NumberUtil.formatInt00(rmonth), NumberUtil.formatInt00(rday)};
    }

    /**
     * 得到前几天的日期
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar lets DAY_OF_YEAR drop below 1 and roll into the previous year; a
        // negative past moves forward instead.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(today);
    }

    /**
     * 得到后几天的日期
     */
    public static String getFetureDate(int featur) {
        Calendar calendar = Calendar.getInstance();
        // Same rollover as getPastDate, moving forward into the next year when needed.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + featur);
        Date today = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(today);
    }


    /**
     * @param time 时间
     * @param data 时间格式
     * @return 格式化后的时间
     */

    public static String getDateByFormat(long time, String data) {
        return new SimpleDateFormat(data).format(time);
    }

    /**
     * 方法 getDateYYYYMMDD_java：根据大参数long 获取 参数yyyy-MM-dd
     */
    public static String getDateYYYYMMDD_java(Long data) {
        // Both null and 0 give "-" instead of a date.
        return (null == data || data == 0) ? "-" : new SimpleDateFormat("yyyy-MM-dd").format(data);
    }

    public static String getDateMMDD_java(Long data) {
        return (null == data || data == 0) ? "-" : new SimpleDateFormat("MM-dd").format(data);
    }

    /**
     * 方法 getPackDateYYYYMMDD_java：根据大参数long 获取 参数yyyy-MM-dd时间格式，
     * long 数值经过处理转换
     */
    public static String getPackDateYYYYMMDD_java(Long data) {
        // Null and -1 mean no value and give "-", while 0 gives a fixed label instead of the epoch
        // day.
        if (null == data || data == -1) {
            return "-";
        } else {
            if (data == 0) {
                return "长期";
            } else {
                return new SimpleDateFormat("yyyy-MM-dd").format(data);
            }
        }
    }

    /**
     * 方法 getDateYYYYMMDDhhmm_java_ 根据大参数long 获取 参数yyyy-MM-dd HH:mm时间格式，
     * 转换long 数值到 java
     */
    public static String getDateYYYYMMDDhhmm_java_(long data) {
        // These formatters treat 0 as no value; this one returns "-", and the variants below
        // return an empty string.
        return data == 0 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(data);
    }

    /**
     * 方法 getDateYYYYMMDDhhmm_java 根据大参数long 获取 参数yyyy-MM-dd HH:mm时间格式，
     * 转换long 数值到 java
     */
    public static String getDateYYYYMMDDhhmm_java(long data) {
        return data == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(data);
    }

    public static String getDateYYYYMMDDhhmmss_java(long data) {
        return data == 0 ? "" : new SimpleDateFormat(FORMAT_YYYY_MM_DD_HH_mm_ss).format(data);
    }

    public static String getDatehhmmss_java(long data) {
        return data == 0 ? "" : new SimpleDateFormat(FORMAT_HH_mm_ss).format(data);
    }

    public static String getDatehhmm_java(long data) {
        return data == 0 ? "" : new SimpleDateFormat(FORMAT_HH_mm).format(data);
    }



    public static String getDateYYYYMMDD_php(long data) {
        // Appending "000" to the decimal text turns seconds into milliseconds, so 1600000000
        // becomes 1600000000000.
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(data + "000"));
    }

    public static String getDateYYYYMMDDHHMM_php(long data) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(data + "000"));
    }

    public static long getDateByYYYYMMDD_java(String data) {
        long timeBack = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A parse failure leaves 0 as the result, and the same holds for the two parse helpers
            // that follow.
            long time = sdf.parse(data).getTime();
            timeBack = time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeBack;

    }

    public static long getDayDateByYYYYMMDDHHMM_java(String data) {
        long timeBack = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            timeBack = sdf.parse(data).getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return timeBack;
    }

    public static long getDayDateByYYYYMMDD_java(String data) {
        long timeBack = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            timeBack = sdf.parse(data).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeBack;
    }

    public static long getDateByYYYYMMDD_php(String data) {
        long timeBack = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long time = sdf.parse(data).getTime();
            String s = String.valueOf(time);
            // Dropping the last three digits of the millisecond text turns it into seconds, the
            // same as dividing a positive value by 1000.
            timeBack = Long.valueOf(s.substring(0, s.length() - 3));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeBack;

    }

    public static long getDayDateByYYYYMMDDHHMM_php(String data) {
        long timeBack = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long time1 = sdf.parse(data).getTime();
            String s = String.valueOf(time1);
            timeBack = Long.valueOf(s.substring(0, s.length() - 3));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return timeBack;
    }

    public static String getTodayYYYYMMDD() {
        return getDateYYYYMMDD_java(System.currentTimeMillis());
    }

    public static String getTodayYYMMDD() {
        // Two-digit year, month and day with no separators.
        return new SimpleDateFormat("yyMMdd").format(System.currentTimeMillis());
    }

    public static Boolean isTargetTimeGreaterThanCurrentTime(Long timestamp){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // Moves the timestamp to hour, minute and second zero of its own day; the result is true
        // when that start of day lies after the current moment.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime() > new Date().getTime();
    }

    public static long getStartDate(Long timestamp){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        long targetTimeLong = calendar.getTimeInMillis();
        // Start of the timestamp's day, returned in seconds rather than milliseconds.
        return targetTimeLong/1000;
    }

    /**
     * 接口，获取互联网时间返回状态监听
     */
    public interface OnInternetTimeListener {

        /**
         * @param date 时间。错误时为null
         * @param e    异常。null时为正常返回
         */
        void done(Date date, Exception e);

    }

    /**
     * 时间戳长度是不是 10或者13
     * @param timestamp 时间戳
     * @return 长度为10或13时为true
     */
    public static boolean isValidDate(long timestamp) {
        // Ten digits fit a timestamp in seconds and thirteen fit one in milliseconds; only the
        // digit count is checked, not the value.
        String timestampStr = String.valueOf(timestamp);
        int length = timestampStr.length();
        if (length == 10 || length == 13) {
            return true;
        }
        return false;
    }

}
