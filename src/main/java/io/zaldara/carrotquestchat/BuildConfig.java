package io.zaldara.carrotquestchat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.carrrot.CarrrotApp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "us";
  public static final int VERSION_CODE = 21350;
  public static final String VERSION_NAME = "3.0.13";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String API_URL = "https://api.chat-platform.example/v1/";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String FACEBOOK_TIMEOUT = "86400000";
  public static final String FILES_URL = "https://files.chat-platform.example/";
  public static final String HOST_DEEP_LINK = "chat-platform.example";
  public static final String LOGIN = "";
  public static final String PASSWORD = "";
  public static final String RATE_FIRST_TIMEOUT = "259200000";
  public static final String RATE_SECOND_TIMEOUT = "604800000";
  public static final String USER_AUTH_KEY = "YOUR_USER_AUTH_KEY";
  public static final String WS_URL = "wss://realtime-services.chat-platform.example/websocket/";
}
