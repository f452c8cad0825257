package com.calrifen.photo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calrifen.photo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "2.1.8";
  public static final boolean LOG = false;
}
