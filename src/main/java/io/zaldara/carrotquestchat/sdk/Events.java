/*
 * Sends named analytics events to two sinks: the Carrot SDK, which gets the properties as a JSON
 * string, and AppMetrica, which gets them as a map. A single lazily created instance has its
 * AppRepository injected through the application component when it is built. Every overload adds
 * the platform property "Приложение" = "Android". The app-scoped overloads also attach the app
 * name and id: they read the app from the repository first and, when no usable record is found,
 * fetch the app list from the network and report from the callback. All paths finish in
 * trackInAppMetrica, which adds the platform key itself when the given map lacks it.
 */
package io.zaldara.carrotquestchat.sdk;

import io.appmetrica.analytics.AppMetrica;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.AppPojo;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara_sdk.android.Carrot;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class Events {
    private static final String TAG = "Events";

    /**
     * Each string value is the event id that both sinks receive; the Java constant name is used
     * only inside the code.
     */
    public static final String LAUNCH_APP = "Старт сессии Мобильное приложение";

    public static final String SIGN_IN = "Авторизовался в приложении";
    public static final String SIGN_OUT = "Вышел из приложения";
    public static final String ENTER_LOGIN = "Mobile login - переход";
    public static final String OPEN_CHAT_FROM_LOGIN = "Mobile login - перешёл в чат SDK";

    public static final String ONBOARDING_START = "Mobile onboarding - Кликнул на завершение";
    /**
     * Unlike the other ids, this value ends with a space, and that space is part of the string as
     * defined.
     */
    public static final String OPEN_ONBOARDING = "Mobile onboarding - перешел на шаг ";
    public static final String OPEN_SETTINGS = "Mobile настройки - переход";
    public static final String SKIP_ONBOARDING = "Mobile onboarding - кликнул на пропустить онбординг";
    public static final String REQUEST_NOTIFICATIONS_PERMISSION_ONBOARDING = "Mobile onboarding - кликнул на включить уведомления";
    public static final String CHANGE_NOTIFICATIONS_PERMISSION_ONBOARDING = "Mobile onboarding - изменил допуск уведомлений";

    public static final String OPEN_DIALOGS = "Mobile диалоги - переход";
    public static final String OPEN_HISTORY = "Mobile история диалогов - переход";

    public static final String OPEN_DIALOG = "Mobile страница диалога - переход";
    public static final String GO_TO_ARTICLE = "Mobile страница диалога - переход на статью БЗ";
    public static final String GO_TO_CATEGORY_KB = "Mobile страница диалога - переход в категорию БЗ";
    public static final String SEND_COMMAND = "Mobile страница диалога - применил слеш-команду";
    public static final String SEND_NOTE = "Mobile страница диалога - оставил заметку";

    public static final String OPEN_CONVERSATION_CARD = "Mobile карточка диалога - переход";
    public static final String USER_BAN = "Mobile карточка пользователя - заблокировал пользователя";
    public static final String DELETE_USER_NOTE = "Mobile карточка пользователя - удалил заметку(и)";
    public static final String ADD_USER_NOTE = "Mobile карточка пользователя - добавил заметку";
    public static final String EMAIL_UNSUBSCRIBE = "Mobile карточка пользователя - сменил статус рассылки";
    public static final String ADD_PROPERTY = "Mobile карточка пользователя - добавил свойство";
    public static final String CHANGE_PROPERTY = "Mobile карточка пользователя - изменил свойство";
    public static final String TAG_ADD = "Mobile карточка диалога  - добавил тег";

    public static final String TAG_DELETE = "Mobile карточка диалога  - удалил тег";

    public static final String ASSIGN_OPERATOR = "Mobile карточка диалога  - изменил назначение оператора";

    public static final String CLOSE_DIALOG_AND_REMOVE_ASSIGNMENT = "Mobile страница диалога - закрыл диалог и снял назначение";
    public static final String CLOSE_DIALOG_AND_REMOVE_ASSIGNMENT_FROM_CARD = "Mobile карточка диалога  - закрыл диалог и снял назначение";
    public static final String CLOSE_DIALOG = "Mobile страница диалога - закрыл диалог";
    public static final String CLOSE_DIALOG_FROM_CARD = "Mobile карточка диалога - закрыл диалог";

    public static final String FILTER_BY_OPEN_CLOSED = "Mobile диалоги - применил фильтр открытые/закрытые";

    public static final String FILTER_BY_UNANSWERED = "Mobile диалоги - применил фильтр неотвеченные";

    public static final String FILTER_BY_OPERATORS = "Mobile диалоги - применил фильтр операторы";
    public static final String FILTER_BY_CHANNELS = "Mobile диалоги - применил фильтр каналы";
    public static final String FILTER_BY_TAGS = "Mobile диалоги - применил фильтр тэги";
    public static final String FILTER_CLEAR = "Mobile диалоги - очистил фильтры";
    public static final String ARTICLE_SEND = "Mobile страница диалога - вставил статью в диалог";

    public static final String ARTICLE_TAP = "Mobile страница диалога - переход на статью базы знаний";
    public static final String DELETE_TAG_DIALOG = "Mobile диалоги - удалил тег";
    public static final String OPEN_FILTERS = "Mobile диалоги - открыл фильтры списка диалогов";

    public static final String CHANGE_NOTIFY_SETTINGS = "Mobile настройки - изменил настройки уведомлений";
    public static final String CHANGE_PRESENCE = "Mobile настройки - изменил статус";
    public static final String CHANGE_DEBUG_MODE = "Mobile настройки - отправить данные разработчику";
    public static final String OPEN_CHAT_FROM_PROFILE = "Mobile настройки - написать в поддержку";

    public static final String CALENDLY_LOGIN = "Mobile Интеграция Calendly - пользователь подключил аккаунт";
    public static final String CALENDLY_TOOLTIP_SHOW_EVENT = "Mobile - Интеграция Calendly - показ тултипа";
    public static final String CALENDLY_SEND_EVENT = "Mobile Диалоги - вставил ссылку calendly в чат";
    public static final String CALENDLY_OPERATOR_REMIND_TO_ADMIN_ON_WEB_FOR_OPERATOR = "Mobile- Тултип Calendly - Клик на \"попросить администратора\"";
    public static final String CALENDLY_OPERATOR_REMIND_TO_ADMIN_ON_WEB_FOR_ADMINS = "request-online-meetings";

    public static final String CALENDLY_ADMIN_REMIND_ME_ON_WEB = "Mobile- Тултип Calendly - Клик на \"напомнить в веб версии\"";

    public static final String ZOOM_TOOLTIP_SHOW_EVENT = "Mobile Интеграция Zoom - показ тултипа";
    public static final String ZOOM_LOGIN_EVENT = "Mobile Интеграция Zoom - пользователь подключил аккаунт";
    public static final String ZOOM_SEND_EVENT = "Mobile Диалоги - отправил встречу Zoom в чат";
    public static final String ZOOM_OPERATOR_REMIND_TO_ADMIN_ON_WEB_FOR_OPERATOR = "Mobile Тултип Zoom - Клик на \"попросить администратора\"";
    public static final String ZOOM_OPERATOR_REMIND_TO_ADMIN_ON_WEB_FOR_ADMINS = "request - Online meetings";
    public static final String ZOOM_ADMIN_REMIND_ME_ON_WEB = "Mobile Тултип Zoom - Клик на \"напомнить в веб-версии\"";

    public static final String DELAY_DIALOG = "Отложил диалог";

    /**
     * Filled in by the inject call in the constructor, so it is null only while that call has not
     * yet run.
     */
    @Inject
    AppRepository appRepository;

    private static Events instance;

    /**
     * Builds the instance on the first call and returns the same object afterwards; building it
     * needs CarrotApp and its component to be ready.
     */
    public static Events getInstance() {
        if (instance == null) instance = new Events();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Events() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    /**
     * Sends no app data: Carrot gets the fixed platform JSON, and AppMetrica gets null, for which
     * trackInAppMetrica builds a map holding only the platform key.
     */
    public void track(String eventId) {
        Carrot.trackEvent(eventId, "{\"Приложение\":\"Android\"}");
        trackInAppMetrica(eventId, null);
    }

    public void track(String eventId, String appId) {
        App app = appRepository.getApp(appId);
        // Both the stored record and its nested app must be present before the name can be read;
        // otherwise the network list is used.
        if (app != null && app.getApp() != null) {
            String appName = app.getApp().name;
            // JSONObject.quote escapes the value and wraps it in quotes, so a name containing a
            // quote or backslash still yields valid JSON.
            Carrot.trackEvent(eventId, "{\"Приложение\":\"Android\",\"App\":" + JSONObject.quote(appName) + ", \"app_id\":" + JSONObject.quote(appId) + "}");
            HashMap<String, Object> params = new HashMap<>();
            params.put("App", appName);
            params.put("app_id", appId);
            trackInAppMetrica(eventId, params);
        } else {
            // Reporting happens inside the callback, once for each list entry whose id equals
            // appId; if no entry matches, neither sink receives the event.
            appRepository.getAppListFromNetwork(list -> {
                for (AppPojo pojo : list) {
                    if (pojo.id.equals(appId)) {
                        Carrot.trackEvent(eventId, "{\"Приложение\":\"Android\",\"App\":" + JSONObject.quote(pojo.name) + ", \"app_id\":" + JSONObject.quote(appId) + "}");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("App", pojo.name);
                        params.put("app_id", appId);
                        trackInAppMetrica(eventId, params);
                    }
                }
            });
        }
    }

    /**
     * Like the two-argument overload, but the caller's string params are merged into the
     * properties sent to both sinks.
     */
    public void track(String eventId, String appId, HashMap<String, String> params) {
        App app = appRepository.getApp(appId);

        // A null params map is treated as empty, so only the platform, App and app_id keys are
        // sent.
        HashMap<String, String> map = params == null ? new HashMap<>() : params;

        if (app != null && app.getApp() != null) {
            String appName = app.getApp().name;
            Map<String, String> mapWithParams = new HashMap<>();
            mapWithParams.put("Приложение", "Android");
            mapWithParams.put("App", appName);
            mapWithParams.put("app_id", appId);
            // Copied after the defaults, so a caller key wins over a default. For example, params
            // {"App": "X"} replaces the repository name with "X".
            mapWithParams.putAll(map);
            Carrot.trackEvent(eventId, new JSONObject(mapWithParams).toString());
            // Copied into a HashMap of Object values to fit trackInAppMetrica's parameter type;
            // the platform key is already present, so that method keeps whatever value is here.
            trackInAppMetrica(eventId, new HashMap<>(mapWithParams));
        } else {
            // Created once outside the callback, so matching entries in the loop all write into
            // this same map, and later writes replace earlier values.
            Map<String, String> mapWithParams = new HashMap<>();
            appRepository.getAppListFromNetwork(list -> {
                for (AppPojo pojo : list) {
                    if (pojo.id.equals(appId)) {
                        mapWithParams.put("Приложение", "Android");
                        mapWithParams.put("App", pojo.name);
                        mapWithParams.put("app_id", appId);
                        // As in the branch above, caller params are added last and override the
                        // app name and id taken from the network entry.
                        mapWithParams.putAll(map);
                        Carrot.trackEvent(eventId, new JSONObject(mapWithParams).toString());
                        trackInAppMetrica(eventId, new HashMap<>(mapWithParams));
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh map for each call, so the caller's map is only read and never changed.
     */
    private void trackInAppMetrica(String eventId, HashMap<String, Object> params) {
        Map<String, Object> mapWithParams = new HashMap<>();
        // Adds the default platform value only when the caller gave none; for null or empty params
        // the result is just {"Приложение": "Android"}.
        if (params == null || params.isEmpty() || !params.containsKey("Приложение"))
            mapWithParams.put("Приложение", "Android");
        // Caller entries are copied after the default, so any "Приложение" value in params is
        // kept. For example, {App: "Shop", app_id: "42"} becomes {Приложение: Android, App: Shop,
        // app_id: 42}.
        if (params != null && !params.isEmpty()) mapWithParams.putAll(params);
        AppMetrica.reportEvent(eventId, mapWithParams);
    }
}
