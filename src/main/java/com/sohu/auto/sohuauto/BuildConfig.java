package com.sohu.auto.sohuauto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sohu.auto.sohuauto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "auto";
  public static final int VERSION_CODE = 64400;
  public static final String VERSION_NAME = "6.4.4";
}
