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
  public static final String ENDPOINT = "https://client.parking.example/api/";
}
