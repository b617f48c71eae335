package com.pritevik.bloodsugarunits;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pritevik.bloodsugarunits";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "2.0.18";
}
