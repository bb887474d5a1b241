package com.fenvetra;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qi.dian.shuo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wandoujia_qidiannews";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "0.2";
}
