package com.lanvaria.intelpark3867145.views.horizontalpicker;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One day of the picker strip: its date (midnight) and whether it is the selected one.
 */
public class Day {
	private final DateTime date;
	private boolean selected;

	public Day(DateTime date) {
		this.date = date.withTimeAtStartOfDay();
	}

	public DateTime getDate() {
		return date;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isToday() {
		return date.toLocalDate().equals(LocalDate.now());
	}
}
