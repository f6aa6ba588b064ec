package io.zaldara.carrotquestchat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Calls the server stand-in as admin 10 or as a visitor, and records the app's HTTP traffic (the OkHttp log). */
final class ServerCalls {
    static final List<String> traffic = new CopyOnWriteArrayList<>();
    private static final Logger OKHTTP = Logger.getLogger("okhttp3.OkHttpClient");

    static {
        OKHTTP.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                traffic.add(r.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private ServerCalls() {
    }

    /** Sends a request as admin 10 and returns "status body". */
    static String call(String method, String path) {
        return call(method, path + (path.contains("?") ? "&" : "?") + "auth_token=YOUR_TEST_AUTH_TOKEN", null);
    }

    /** A visitor's action (POST /_visitor/...), with its form fields; returns "status body". */
    static String visitor(String action, String form) {
        return call("POST", "_visitor/" + action, form);
    }

    private static String call(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8082/" + path).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                return code + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Admin 10's stored prefs for the app. */
    static JsonObject prefs(String appId) {
        String r = call("GET", "djangousers/10");
        return JsonParser.parseString(r.substring(4)).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("prefs").getAsJsonObject(appId);
    }

    /** The number of HTTP log lines that contain the text. */
    static long count(String text) {
        return traffic.stream().filter(l -> l.contains(text)).count();
    }

    /** The number of requests the app has sent so far whose log line contains the text. */
    static long sent(String text) {
        return traffic.stream().filter(l -> l.startsWith("--> ") && l.contains(text)).count();
    }
}
