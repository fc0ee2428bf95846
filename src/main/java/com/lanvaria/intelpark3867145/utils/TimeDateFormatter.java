package com.lanvaria.intelpark3867145.utils;

import java.util.Date;

/**
 * Lists four ways to render a Date as display text; DefaultDateFormatter supplies the locale- and
 * zone-aware versions.
 */
public interface TimeDateFormatter {
  String getStringTime(Date date);

  String getStringHourMin(Date date);

  String getStringShortDate(Date date);

  String getStringDate(Date date);
}
