package com.dortefen.certify;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.dortefen.certify";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.3.22.1";
  public static final String HOST_URL = "https://authcenter.example";

  public static final String WOS_URL = "https://wos2.example/UvWrQpOnMUxY/faceppwos/";

  public static final String LOG_URL = "https://authtracerlog.example";

  public static final String DATA_URL = "https://cdata.example";

  public static final boolean ONLINE = true;

  public static final boolean DYNAMIC_FLAG = false;
}
