// Stand-in for the chat SDK's internal part (the maker's SDK is not to be had here): holds the SDK's
// state in memory (context, keys, saved user, user properties, tracked events) for the Carrot facade.
package io.zaldara_sdk.android.core.main;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.zaldara.cqandroid_lib.models.UserProperty;

public final class CarrotInternal {

    private static final Service service = new Service();
    private static final LibComponent libComponent = new LibComponent();

    private CarrotInternal() {
    }

    public static Service getService() {
        return service;
    }

    public static LibComponent getLibComponent() {
        return libComponent;
    }

    public static final class Service {
        private String apiKey;
        private String appId;
        private String userId;
        private String userAuthKey;
        private final Map<String, String> userProperties = new LinkedHashMap<>();
        private final List<String[]> events = new ArrayList<>();

        public synchronized void saveApp(String apiKey, String appId) {
            this.apiKey = apiKey;
            this.appId = appId;
        }

        public synchronized void saveUser(String userId, String userAuthKey) {
            this.userId = userId;
            this.userAuthKey = userAuthKey;
        }

        public synchronized String getSaveUserId() {
            return userId;
        }

        public synchronized void putUserProperty(String key, String value) {
            userProperties.put(key, value);
        }

        public synchronized Map<String, String> getUserProperties() {
            return new LinkedHashMap<>(userProperties);
        }

        public void setUserProperty(ArrayList<UserProperty> properties, DisposableObserver<Boolean> observer) {
            Observable.fromCallable(() -> {
                for (UserProperty p : properties) putUserProperty(p.getKey(), p.getValue());
                return true;
            }).subscribe(observer);
        }

        public synchronized void trackEvent(String event, String jsonProps) {
            events.add(new String[]{event, jsonProps});
        }

        public synchronized List<String[]> getEvents() {
            return new ArrayList<>(events);
        }

        public synchronized void clear() {
            apiKey = appId = userId = userAuthKey = null;
            userProperties.clear();
            events.clear();
        }
    }

    public static final class LibComponent {
        private Context contextSdk;

        public Context getContextSdk() {
            return contextSdk;
        }

        public void setContextSdk(Context contextSdk) {
            this.contextSdk = contextSdk;
        }
    }
}
