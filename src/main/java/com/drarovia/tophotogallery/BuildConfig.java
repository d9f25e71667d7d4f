package com.drarovia.tophotogallery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.drarovia.tophotogallery";
  public static final String BUILD_TYPE = "release";
  public static final String APP_ID = "com.test.s";
}
