package com.telbenex.otadownload;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.telbenex.otadownload";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.1.1";
    public static final int VERSION_CODE = 12;
    // Fields from build type: release
}
