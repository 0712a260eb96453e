/*
 * Checks a text against a date pattern strictly, with no lenient rollover and nothing left over
 * after the date.
 */
package com.landetro.time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/**
	 * Whether the whole text is a valid date in the given SimpleDateFormat pattern.
	 */
	public static boolean isDate(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects out-of-range fields, such as day 30 in February, instead of
		// rolling them into the next month.
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		// parse stops at the first character it cannot use, so comparing the index rejects a valid
		// date that has extra text after it.
		return format.parse(text, pos) != null && pos.getIndex() == text.length();
	}
}
