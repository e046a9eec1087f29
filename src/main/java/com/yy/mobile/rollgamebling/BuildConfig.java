package com.yy.mobile.rollgamebling;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yy.mobile.rollgamebling";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6032;
  public static final String VERSION_NAME = "7.42.100_maint-SNAPSHOT";
  public static final int PLUGIN_ID = 7;
  public static final String BUILD_TIMESTAMP = "2021-01-17 00:02:41";
}
