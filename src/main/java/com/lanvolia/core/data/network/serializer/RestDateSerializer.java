/*
 * Converts Date values to and from the "/Date(millis+offset)/" JSON string form for Gson. Reading
 * keeps only the millisecond digits and drops the offset. Writing joins the value from DateUtil
 * with the offset of the default time zone.
 */
package com.lanvolia.core.data.network.serializer;

import com.lanvolia.core.util.DateUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestDateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

	private static final String TO_JSON_FORMAT = "/Date(%d%s)/";
	private static final SimpleDateFormat TO_JSON_TIMEZONE_FORMAT = new SimpleDateFormat("Z", Locale.ENGLISH);

	/**
	 * Needs a run of digits, a sign and offset digits. For example, "/Date(1500+0100)/" puts 1500
	 * in group 1, while a string with no offset part matches nothing.
	 */
	private static final Pattern FROM_JSON_PATTERN = Pattern.compile("^\\/Date\\(([0-9]+)[\\+|\\-][0-9]+\\)\\/$");

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		Date date = null;
		Matcher matcher = FROM_JSON_PATTERN.matcher(json.getAsJsonPrimitive().getAsString());

		// A string that does not match yields null rather than an exception.
		if (matcher.matches()) {
			date = new Date(Long.valueOf(matcher.group(1)));
		}

		return date;
	}

	@Override
	public JsonElement serialize (Date date, Type typeOfSrc, JsonSerializationContext context) {

		// Get current date and timezone
		long currentDate = DateUtil.getTimeRespectToTimezone(date);
		// The "Z" pattern gives the default zone's offset at that date, such as "+1300".
		String currentTimezoneOffset = TO_JSON_TIMEZONE_FORMAT.format(date);

		// Return format /Date(128121231231+1300)/
		return new JsonPrimitive(String.format(Locale.ENGLISH, TO_JSON_FORMAT, currentDate, currentTimezoneOffset));
	}
}
