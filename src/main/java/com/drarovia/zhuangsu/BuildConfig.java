package com.drarovia.zhuangsu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarovia.zhuangsu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HW";
  public static final int VERSION_CODE = 141;
  public static final String VERSION_NAME = "2.0.83";
}
