package com.lanvolia.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date utility class
 **/
public final class DateUtil {

    /**
     * Rule number for morning hours: 06:00 - 10:59
     **/
    public static final int DAY_PART_MORNING = 1001;

    /**
     * Rule number for afternoon hours: 11:00 - 16:59
     **/
    public static final int DAY_PART_AFTERNOON = 1002;

    /**
     * Rule number for evening hours: 17:00 - 21:59
     **/
    public static final int DAY_PART_EVENING = 1003;

    /**
     * Rule number for night hours: 22:00 - 05:59
     **/
    public static final int DAY_PART_NIGHT = 1004;

    /**
     * Constructs date utility
     **/
    private DateUtil() {
        super();
    }

    /**
     * <p>Converts given {@code date} to string with default format of {@link SimpleDateFormat}</p>
     *
     * @param date date to be converted
     * @return string formatted date
     **/
    public static String toString(Date date) {
        String strDate = "";
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat();
            strDate = dateFormat.format(date);
        }
        return strDate;
    }

    /**
     * <p>Converts given {@code date} to string with given particular {@link SimpleDateFormat}</p>
     *
     * @param date   date to be converted
     * @param format desired {@link SimpleDateFormat}
     * @return string formatted date
     **/
    public static String toString(Date date, String format) {
        String strDate = "";
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            strDate = dateFormat.format(date);
        }
        return strDate;
    }

    /**
     * <p>Converts given {@code date} to string with given {@link DateFormat} predefined styles</p>
     *
     * @param date  date to be converted
     * @param style one of {@link DateFormat}'s style
     * @return string formatted date
     **/
    public static String toString(Date date, int style) {
        String strDate = "";
        if (date != null) {
            DateFormat dateFormat = DateFormat.getDateInstance(style, Locale.getDefault());
            strDate = dateFormat.format(date);
        }
        return strDate;
    }

    /**
     * Returns time of {@code date} respect to timezone
     *
     * @param date date to get its time
     * @return time value of date
     **/
    public static long getTimeRespectToTimezone(Date date) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * <p>Truncates time part of {@code date} safe for timezone</p>
     *
     * @param date date to reset its time
     * @return date without time
     **/
    public static Date getDateWithoutTimeRespectToTimezone(Date date) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * <p>Constructs date where its time part truncated safe for timezone with given parameters
     * using system calendar specification</p>
     *
     * @param year         year of calendar
     * @param monthOfYear  month of year
     * @param dayOfMonth   day of month
     * @return date without time
     **/
    public static Date getDateWithoutTimeRespectToTimezone(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Returns hour of day with system calendar
     *
     * @return hour of day
     **/
    public static int getHourOfDay() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * <p>Returns rule number of part of day with following specification:
     * <ul>
     * <li>Morning starts at 06:00</li>
     * <li>Afternoon starts at 11:00</li>
     * <li>Evening starts at 17:00</li>
     * <li>Night starts at 22:00 and remains until 05:59</li>
     * </ul></p>
     *
     * @return rule number of part of day
     **/
    public static int getPartOfDay() {
        int partOfDay = DAY_PART_NIGHT;
        int hourOfDay = getHourOfDay();
        if (hourOfDay > 5) {
            if (hourOfDay < 11) {
                partOfDay = DAY_PART_MORNING;
            } else if (hourOfDay < 17) {
                partOfDay = DAY_PART_AFTERNOON;
            } else if (hourOfDay < 22) {
                partOfDay = DAY_PART_EVENING;
            }
        }
        return partOfDay;
    }

}
