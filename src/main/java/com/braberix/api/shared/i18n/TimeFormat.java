/*
 * Formats a time of day with fixed patterns for each locale, and falls back to the JDK's own time
 * format when no pattern applies. format looks up the DateFormat style in FORMATS, then the
 * locale's pattern in that style's map, keyed by Locale.toString() such as "en_GB". A matched
 * pattern is formatted with SimpleDateFormat and passed through fix, which rewrites AM/PM as
 * "a.m."/"p.m." for locales listed in AM_PM_LOWERCASE_LOCALES. All tables are static and filled
 * once at class load.
 */
package com.braberix.api.shared.i18n;

import com.braberix.api.shared.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimeFormat {

	static final String AM_LOWERCASE = "a.m.";
	static final String AM_UPPERCASE = "AM";
	static final String PM_LOWERCASE = "p.m.";
	static final String PM_UPPERCASE = "PM";
	/**
	 * Only en_CA is listed, so every other locale keeps the uppercase markers the formatter
	 * produces.
	 */
	static final List<String> AM_PM_LOWERCASE_LOCALES = new ArrayList<String>() {
		{
			add("en_CA");
		}
	};

	static final Map<String, String> SHORT_FORMATS = new HashMap<String, String>() {
		{
			put("en_CA", "h:mm a");
			put("en_GB", "HH:mm");
			put("en_US", "h:mm a");
			put("es_ES", "H:mm");
			put("fr_FR", "HH:mm");
			put("hr_HR", "HH:mm");
			put("is_IS", "HH:mm");
			put("sv_SE", "HH:mm");
			put("et_EE", "HH:mm");
		}
	};

	static final Map<String, String> MEDIUM_FORMATS = new HashMap<String, String>() {
		{
			put("en_CA", "h:mm:ss a");
			put("en_GB", "HH:mm:ss");
			put("en_US", "h:mm:ss a");
			put("es_ES", "H:mm:ss");
			put("fr_FR", "HH:mm:ss");
			put("hr_HR", "HH:mm:ss");
			put("is_IS", "HH:mm:ss");
			put("sv_SE", "HH:mm:ss");
			put("et_EE", "HH:mm:ss");
		}
	};

	static final Map<String, String> LONG_FORMATS = new HashMap<String, String>() {
		{
			put("en_CA", "h:mm:ss a z");
			put("en_GB", "HH:mm:ss z");
			put("en_US", "h:mm:ss a z");
			put("es_ES", "H:mm:ss z");
			put("fr_FR", "HH:mm:ss z");
			put("hr_HR", "HH:mm:ss z");
			put("is_IS", "HH:mm:ss z");
			put("sv_SE", "HH:mm:ss z");
			put("et_EE", "HH:mm:ss z");
		}
	};

	/**
	 * Only SHORT, MEDIUM and LONG are keys, so FULL or any other style gets null here.
	 */
	static final Map<Integer, Map<String, String>> FORMATS = new HashMap<Integer, Map<String, String>>() {
		{
			put(DateFormat.SHORT, SHORT_FORMATS);
			put(DateFormat.MEDIUM, MEDIUM_FORMATS);
			put(DateFormat.LONG, LONG_FORMATS);
		}
	};

	public static String format(Date date, int timeStyle, Locale locale) {
		try {
			Map<String, String> formats = FORMATS.get(timeStyle);
			// A null style map makes this call throw, which is logged and sent to the fallback;
			// for example en_US with SHORT gives "h:mm a", so 14:05 becomes "2:05 PM".
			String pattern = formats.get(locale.toString());
			if (pattern != null) {
				SimpleDateFormat timeFormat = new SimpleDateFormat(pattern, locale);
				return fix(timeFormat.format(date), locale);
			}
		} catch (Exception ex) {
			Logger.INSTANCE.error("Error formatting date: " + ex.getMessage());
		}
		// Reached for locales without a pattern, such as de_DE or any locale with a variant, and
		// after a logged failure; this text is not passed through fix.
		DateFormat timeFormat = DateFormat.getTimeInstance(timeStyle, locale);
		return timeFormat.format(date);
	}

	protected static String fix(String timeText, Locale locale) {
		String ret = timeText;
		// PM is replaced before AM, so "2:05 PM" for en_CA becomes "2:05 p.m.".
		if (AM_PM_LOWERCASE_LOCALES.indexOf(locale.toString()) != -1) {
			ret = ret.replace(PM_UPPERCASE, PM_LOWERCASE).replace(AM_UPPERCASE, AM_LOWERCASE);
		}
		return ret;
	}
}
