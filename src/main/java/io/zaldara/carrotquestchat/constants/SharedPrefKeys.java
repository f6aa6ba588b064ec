/*
 * Keys for values kept in shared preferences: the what's-new and onboarding flags, the last
 * version the what's-new screen was shown for, knowledge base search history, billing status, app
 * id and app rating state.
 */
package io.zaldara.carrotquestchat.constants;

public class SharedPrefKeys {
    public static final String SHOW_WHAT_IS_NEW = "show_what_is_new";
    public static final String LAST_VERSION_SHOW_WHAT_IS_NEW = "last_version_show_what_is_new";
    public static final String SEARCH_HISTORY_IN_KN_BASE = "SEARCH_HISTORY_IN_KN_BASE";
    public static final String SHOW_ONBOARDING = "show_onboarding";
    public static final String APP_BILLING_STATUS_PREF = "app_billing_status_prefix";
    /**
     * Same text as IntentKeys.APP_ID, but used as a preference key.
     */
    public static final String APP_ID_KEY = "appId";
    public static final String SHOW_RATE = "show_rate";
    public static final String SHOW_RATE_TIMESTAMP = "show_rate_timestamp";
    public static final String RATE_IS_DONE = "rate_is_done";

}
