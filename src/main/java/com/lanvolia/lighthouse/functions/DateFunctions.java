/*
 * Converts between java.util.Date values, "dd-MM-yyyy" and "dd-MM-yyyy HH:mm:ss" strings, and the
 * "/Date(millis[±hhmm])/" JSON form, and builds JSON stamps relative to the current time. The JSON
 * readers take only the millis, through FROM_JSON_PATTERN or the looser ParseMillis. The writers
 * either append a zone suffix, or, in the GetCurrentTimeMs family, add the zone offset into the
 * millis and write no suffix. String parsers swallow ParseException and return null, which then
 * flows on to callers. Each formatter but the shared TO_JSON_TIMEZONE_FORMAT is built per call
 * with the default zone and locale.
 */
package com.lanvolia.lighthouse.functions;

import com.lanvolia.core.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFunctions {
	/**
	 * Filled with the millis and the zone suffix, so 1000 and "+0100" give "/Date(1000+0100)/".
	 */
	private static final String TO_JSON_FORMAT="/Date(%d%s)/";
	/**
	 * "Z" prints the default zone's offset at the formatted date as a sign and four digits.
	 */
	private static final SimpleDateFormat TO_JSON_TIMEZONE_FORMAT=new SimpleDateFormat("Z", Locale.ENGLISH);
	/**
	 * Only "/Date(<millis>)/" with an optional "<sign><digits>" offset suffix matches,
	 * and only the millis group is used.
	 */
	private static final Pattern FROM_JSON_PATTERN=Pattern.compile("^\\/Date\\(([0-9]+)(?:[\\+|\\-][0-9]+)?\\)\\/$");

	public static String ConvertJsonDateToStringDateWithoutTime(String jsonDate) {
		// A string that does not match FROM_JSON_PATTERN yields a null Date, which is handed
		// straight to the formatter.
		return ConvetrtDateToStringDateWithoutTime(ConvertJsonDateToDate(jsonDate));
	}

	public static String ConvertJsonDateToStringDate(String jsonDate) {
		return ConvertDateToStringDate(ConvertJsonDateToDate(jsonDate));
	}

	public static String ConvetrtDateToStringDateWithoutTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		return format.format(date);
	}

	public static String ConvertDateToStringDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return format.format(date);
	}

	public static Date ConvertJsonDateToDate(String jsonDate) {
		Date date = null;
		// matches() needs the whole string to fit, so surrounding spaces or negative millis give
		// null.
		Matcher matcher=FROM_JSON_PATTERN.matcher(jsonDate);
		if(matcher.matches()){
			// group(1) holds only digits, so Long.valueOf fails only when the value overflows a
			// long.
			date=new Date(Long.valueOf(matcher.group(1)));
		}
		return date;
	}

	public static String ConvertDateToJsonDate(Date date) {
		// The millis come from DateUtil.getTimeRespectToTimezone, while the suffix is the offset
		// at that same date.
		return String.format(Locale.ENGLISH, TO_JSON_FORMAT,
				DateUtil.getTimeRespectToTimezone(date), TO_JSON_TIMEZONE_FORMAT.format(date));
	}

	public static String ConvertStringToJsonDate(String dateWithoutTime) {
		return ConvertDateToJsonDate(ConvertStringToDate(dateWithoutTime));
	}

	public static String ConvertStringWithTimeToJsonDate(String dateWithTime) {
		return ConvertDateToJsonDate(ConvertStringWithTimeToDate(dateWithTime));
	}

	public static Date ConvertStringWithTimeToDate(String dateWithTime) {
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		try {
			// Parsing is lenient by default, so out-of-range fields roll over (day 32 moves into
			// the next month), and text after a full match is not checked; a failure leaves date
			// null.
			date = format.parse(dateWithTime);

		} catch (ParseException pe) {
		}
		return date;
	}

	public static Date ConvertStringToDate(String dateWithoutTime) {
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		try {
			// Same rules as the parse above; a string that also carries a time still parses, the
			// time being ignored.
			date = format.parse(dateWithoutTime);
		} catch (ParseException pe) {
		}
		return date;
	}

	public static long GetCurrentTimeMs() {
		Calendar calender = new GregorianCalendar ();
		TimeZone zone = calender.getTimeZone();

		// Offset of the default zone at this instant, daylight saving included, in millis.
		int gmt = zone.getOffset(System.currentTimeMillis());

		// Epoch millis plus the offset, a wall-clock value rather than a true instant; at UTC+2 it
		// is 7,200,000 ms ahead.
		long time = calender.getTimeInMillis()  + gmt;

		return time;
	}

	public static String GetJsonFormattedCurrentTime()
	{
		long time = GetCurrentTimeMs();
		// There is no offset suffix here; ConvertJsonDateToDate accepts this output.
		return "/Date(" + String.valueOf(time) + ")/";
	}

	public static String GetJsonFormattedTime(String date) {
		// Tokens are read in dd-MM-yyyy order with the time at 00:00; there is no length check, so
		// fewer than three tokens throw ArrayIndexOutOfBoundsException.
		String[] dateTokens = date.split("-");
		String jsonDate = GetJsonFormattedTime(Integer.valueOf(dateTokens[2]),
				Integer.valueOf(dateTokens[1]),	Integer.valueOf(dateTokens[0]), 0, 0);
		return jsonDate;
	}

	public static String GetJsonFormattedTime(int dayOffset)
	{
		Calendar calender = new GregorianCalendar ();
		TimeZone zone = calender.getTimeZone();

		int gmt = zone.getOffset(System.currentTimeMillis());

		// A positive offset moves back in time; 1 gives the same clock time yesterday.
		calender.add(Calendar.DATE, -dayOffset);

		// As in GetCurrentTimeMs, the offset goes into the millis and no suffix is written.
		long time = calender.getTimeInMillis()  + gmt;

		return "/Date(" + String.valueOf(time) + ")/";
	}

	public static String GetJsonFormattedTimeByHour(int hourOffset)
	{
		Calendar calender = new GregorianCalendar ();
		TimeZone zone = calender.getTimeZone();

		int gmt = zone.getOffset(System.currentTimeMillis());

		// A value of 3 gives three hours ago, shifted by the offset as above.
		calender.add(Calendar.HOUR_OF_DAY, -hourOffset);

		long time = calender.getTimeInMillis()  + gmt;

		return "/Date(" + String.valueOf(time) + ")/";
	}

	public static String GetJsonFormattedTimeByMinute(int minuteOffset)
	{
		Calendar calender = new GregorianCalendar ();
		TimeZone zone = calender.getTimeZone();

		int gmt = zone.getOffset(System.currentTimeMillis());

		// Same scheme in minutes; a negative offset gives a time in the future.
		calender.add(Calendar.MINUTE, -minuteOffset);

		long time = calender.getTimeInMillis() + gmt;

		return "/Date(" + String.valueOf(time) + ")/";
	}

	/**
	 * Strips "/Date(" and ")/" and cuts at the first '+', or else at a '-' offset. With neither,
	 * substring(0, -1) throws, the exception is caught and the whole string is kept.
	 */
	private static String ParseMillis(String millisecond){

		String s = millisecond;
		s = s.replace("/", "").replace("Date", "").replace("(", "").replace(")", "");
		try{
			int index = s.indexOf("+");
			// Searching from index 1 keeps a leading minus of negative millis from being taken as
			// the offset.
			if (index < 0) index = s.indexOf("-", 1);
			s = s.substring(0, index);
		}
		catch(Exception e){
			//do nothing
		}

		return s;
	}

	public static String ConvertToDate(String millisecond){
		if(millisecond == null)
			return "-" ;
		String s = millisecond;
		// Text that is not numeric after stripping makes parseLong throw NumberFormatException.
		long ml = Long.parseLong( ParseMillis(s));
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(ml);
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		// Any offset suffix has been dropped, so the millis alone decide the local time printed.
		return fmt.format(calendar.getTime());
	}

	public static boolean IsFuture(int year, int month, int day, int hour, int minute){
		boolean result = false;
		Calendar calender = new GregorianCalendar ();
		int _year = calender.get(Calendar.YEAR);
		// MONTH is 0-based, so adding 1 matches the 1-based month argument.
		int _month = calender.get(Calendar.MONTH) + 1;
		int _day = calender.get(Calendar.DAY_OF_MONTH);
		int _hour = calender.get(Calendar.HOUR_OF_DAY);
		int _minute = calender.get(Calendar.MINUTE);
		// Fields are compared most significant first and the first larger one decides: same year
		// and month with day 10 against today's 9 is true even at an earlier hour; equal down to
		// the minute is false, and seconds are ignored.
		if(year > _year){
			result = true;
		}
		else if(year == _year){
			if(month > _month) {
				result = true;
			}
			else if(month == _month){
				if(day > _day ) {
					result = true;
				}
				else if(day == _day){
					if(hour > _hour){
						result = true;
					}
					else if (hour == _hour){
						if(minute > _minute){
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	public static String ConvertToDateWithoutTime(String millisecond){
		if(millisecond == null)
			return "-" ;
		String date = ConvertToDate(millisecond);
		if(date.isEmpty()) {
			date = "-";
		} else {
			// Keeps the part before the first space, the "dd-MM-yyyy" date.
			date = date.split(" ")[0];
		}
		return date;
	}

	public static String GetJsonFormattedTimeFromTime(String time){
		String formattedTime = "";
		Calendar today = Calendar.getInstance();
		String[] dateParts = time.split(":");
		// Expects "HH:mm"; any other number of parts, or a non-number, returns "". The calendar is
		// lenient, so hour 25 rolls into the next day.
		if(dateParts.length == 2) {
			try {
				formattedTime = GetJsonFormattedTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]));
			}
			catch(NumberFormatException ex){
				//do nothing
			}
		}
		return formattedTime;
	}

	public static String GetJsonFormattedTimeFromDate(String date){
		// dd-MM-yyyy
		String formattedTime = "";
		String[] dateParts = date.split("-");
		// Needs exactly three parts in dd-MM-yyyy order, else "" is returned, as for bad numbers.
		if(dateParts.length == 3){
			try {
				formattedTime = GetJsonFormattedTime(Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[0]), 0, 0);
			}
			catch(NumberFormatException ex){
				//do nothing
			}
		}
		return formattedTime;
	}

	public static String GetJsonFormattedTime(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Fields are read in the default zone; the called method's set() replaces the date's
		// seconds and millis with the current ones.
		String formattedTime = GetJsonFormattedTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		return formattedTime;
	}

	/**
	 * Month is 1-based. set() leaves seconds and millis at their current values. The millis stay
	 * true epoch time, unlike GetCurrentTimeMs. The offset is a sign and four digits, for
	 * example the suffix "+0300" at UTC+3.
	 */
	public static String GetJsonFormattedTime(int year, int month, int day, int hour, int minute) {
		Calendar c = new GregorianCalendar ();
		c.set(year, month - 1, day, hour, minute);
		TimeZone zone = c.getTimeZone();

		// The offset is taken at the current instant, not at the set date. At -330 minutes the
		// suffix is "-0530", from 330/60 = 5 and 330%60 = 30.
		int gmt = zone.getOffset(System.currentTimeMillis()) / (60 * 1000); // offset in minutes
		long time = c.getTimeInMillis();
		return "/Date(" + String.valueOf(time) + String.format(Locale.ENGLISH, "%s%02d%02d",
				gmt < 0 ? "-" : "+", Math.abs(gmt) / 60, Math.abs(gmt) % 60) + ")/";
	}

	public static String ConvertToDateWithoutTimeNew(long millisecond){
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(millisecond);
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
		// Takes true epoch millis and prints the date in the default zone.
		return fmt.format(calendar.getTime());
	}

	public static String AdjustTime(int hour, int minute){
		String m = String.valueOf(minute);
		// Pads single-character values, so 7 and 5 give "07:05"; -5 is already two characters and
		// stays "-5".
		if(m.length() == 1){
			m = "0" + m;
		}
		String h = String.valueOf(hour);
		if(h.length() == 1){
			h = "0" + h;
		}
		return h + ":" + m;
	}
}
