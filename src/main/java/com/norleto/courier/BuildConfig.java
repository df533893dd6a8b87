package com.norleto.courier;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.norleto.courier";
  public static final String BUILD_TYPE = "debug";
  public static final String API_BASE_URL = "https://api.example/api/v1/";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2.0";
}
