package com.priberia.retailmonitor2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.priberia.retailmonitor2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "retailmonitor";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.0.6";
}
