/*
 * Gives five NumberPickers from the layout fixed ranges, and re-bounds the day wheel whenever the
 * year or month changes, so it never goes past the month's length. initDateTimePicker sets the
 * date and fills the time wheels with the current clock time. getTime reads the wheels into
 * zero-padded text and adds the time only when hasSelectTime was set at construction.
 */
package com.landetro.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.landetro.XSJTNew.R;

import java.util.Calendar;

/**
 * Date (and, when asked, time) wheels over the timepicker layout, using the platform's
 * NumberPicker. getTime gives "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the time wheels.
 */
public class WheelMain {

	/**
	 * Inclusive bounds of the year wheel.
	 */
	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	/** The screen's height, set by the callers; the platform pickers size themselves. */
	public int screenheight;

	/**
	 * Fixed at construction; it controls whether the time wheels are visible and whether getTime
	 * includes the time.
	 */
	private boolean hasSelectTime;
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;
	private NumberPicker wv_hours;
	private NumberPicker wv_mins;

	public WheelMain(View view) {
		this(view, false);
	}

	public WheelMain(View view, boolean hasSelectTime) {
		this.hasSelectTime = hasSelectTime;
		wv_year = (NumberPicker) view.findViewById(R.id.year);
		wv_month = (NumberPicker) view.findViewById(R.id.month);
		wv_day = (NumberPicker) view.findViewById(R.id.day);
		wv_hours = (NumberPicker) view.findViewById(R.id.hour);
		wv_mins = (NumberPicker) view.findViewById(R.id.min);
		setRange(wv_year, START_YEAR, END_YEAR);
		setRange(wv_month, 1, 12);
		setRange(wv_day, 1, 31);
		setRange(wv_hours, 0, 23);
		setRange(wv_mins, 0, 59);
		// Hidden time wheels are still looked up and ranged, so the layout must contain all five.
		int timeVisibility = hasSelectTime ? View.VISIBLE : View.GONE;
		wv_hours.setVisibility(timeVisibility);
		wv_mins.setVisibility(timeVisibility);
		NumberPicker.OnValueChangeListener dayBound = new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		wv_year.setOnValueChangedListener(dayBound);
		// Only year and month change a month's length, so day changes need no re-bounding.
		wv_month.setOnValueChangedListener(dayBound);
	}

	/**
	 * @param month zero-based, as Calendar.MONTH gives it
	 */
	public void initDateTimePicker(int year, int month, int day) {
		Calendar now = Calendar.getInstance();
		wv_year.setValue(year);
		// Calendar months run from 0 to 11 and the wheel from 1 to 12, so 0 becomes 1.
		wv_month.setValue(month + 1);
		// Runs before the day is set, so the day's bound matches the new year and month.
		updateDays();
		wv_day.setValue(day);
		wv_hours.setValue(now.get(Calendar.HOUR_OF_DAY));
		wv_mins.setValue(now.get(Calendar.MINUTE));
	}

	public String getTime() {
		String date = wv_year.getValue() + "-" + pad(wv_month.getValue()) + "-"
				+ pad(wv_day.getValue());
		if (hasSelectTime) {
			return date + " " + pad(wv_hours.getValue()) + ":" + pad(wv_mins.getValue());
		}
		return date;
	}

	/** Bounds the day wheel by the length of the chosen month. */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// clear drops the current time and fields, so set gives exactly the first of that month.
		c.clear();
		// For February of a leap year the maximum is 29, otherwise 28.
		c.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private static void setRange(NumberPicker picker, int min, int max) {
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// Values are chosen by the wheel only, so no half-typed text is left unread.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	private static String pad(int n) {
		// Gives two digits for months, days, hours and minutes, e.g. 7 becomes "07".
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
