/*
 * Shared string keys for intent extras, a preferences file and its entries, and a broadcast
 * action, plus integer permission request codes. The request codes are all distinct, so a result
 * callback can tell which request answered.
 */
package com.lanvaria.intelpark3867145.helpers

const val EXTRA_MESSAGE = "intelpark.EXTRA_MESSAGE"

const val EXTRA_VIDEO = "intelpark.EXTRA_VIDEO"

const val PREFS_KEY = "Intelpark"

const val APP_PREFERENCES_PHONE = "nd72mvsgg2"

const val APP_PREFERENCES_HASH = "dhv73nss4s"

const val APP_PREFERENCES_PID = "hd288snxwq"

const val APP_PREFERENCES_LONG_TAP_OPEN = "mdydacw3i"

const val APP_PREFERENCES_ORDER = "jvbsb7bsv3"

const val PERMISSION_READ_STORAGE = 1

const val PERMISSION_READ_CONTACTS = 5

const val PERMISSION_WRITE_STORAGE = 6

const val PERMISSION_POST_NOTIFICATIONS = 7

const val PERMISSION_MOUNT_UNMOUNT_FILESYSTEMS = 8

const val ACTION_OPEN_GATE = "com.intelpark.OPEN_GATE"
