package com.lanvaria.intelpark3867145;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanvaria.intelpark3867145";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 131;
  public static final String VERSION_NAME = "3.5.0";
  public static final String ENDPOINT = System.getProperty("intelpark.endpoint", "https://client.parking.example/api/");
  public static final String VIDEO_ENDPOINT = System.getProperty("intelpark.video_endpoint", "https://video0.vendor.example/");
}
