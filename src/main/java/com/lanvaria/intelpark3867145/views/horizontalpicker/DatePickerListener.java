package com.lanvaria.intelpark3867145.views.horizontalpicker;

import org.joda.time.DateTime;

/**
 * Receives the chosen date as a Joda DateTime rather than a Day.
 */
public interface DatePickerListener {
	/**
	 * Called when a date is selected.
	 */
	public void onDateSelected(DateTime date);
}
