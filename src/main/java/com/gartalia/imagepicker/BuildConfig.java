package com.gartalia.imagepicker;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.gartalia.imagepicker";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "us";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.18";
    public static final String BASE_FILES_URL = "https://files.image-service.example/";
}
