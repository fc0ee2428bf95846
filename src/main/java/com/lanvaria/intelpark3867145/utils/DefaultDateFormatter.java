/*
 * Turns Date values into four fixed text layouts: time with seconds, hour and minute, short month
 * and day, and full day, month name and year. All four use the default locale captured when the
 * object was built. Before formatting, each method sets the device's current default time zone on
 * its formatter.
 */
package com.lanvaria.intelpark3867145.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DefaultDateFormatter implements TimeDateFormatter {
  /**
   * The formatters are created once per instance, so a later locale change is not reflected.
   * SimpleDateFormat keeps mutable state, so an instance should be used from one thread at a time.
   */
  private final SimpleDateFormat _formatHours =
      new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
  private final SimpleDateFormat _formatDateYear =
      new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
  private final SimpleDateFormat _formatHourMin = new SimpleDateFormat("HH:mm", Locale.getDefault());
  private final SimpleDateFormat _formatShortDate = new SimpleDateFormat("MMM d", Locale.getDefault());

  @Override
  public String getStringTime(Date date) {
    // The zone is read on every call, so a zone change after construction still applies. For
    // example, 12:00 UTC is rendered as "14:00:00" while the default zone is UTC+2.
    TimeZone tz = Calendar.getInstance().getTimeZone();
    _formatHours.setTimeZone(tz);
    return _formatHours.format(date);
  }

  @Override
  public String getStringHourMin(Date date) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    _formatHourMin.setTimeZone(tz);
    return _formatHourMin.format(date);
  }

  @Override
  public String getStringShortDate(Date date) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    _formatShortDate.setTimeZone(tz);
    return _formatShortDate.format(date);
  }

  @Override
  public String getStringDate(Date date) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    _formatDateYear.setTimeZone(tz);
    return _formatDateYear.format(date);
  }
}
