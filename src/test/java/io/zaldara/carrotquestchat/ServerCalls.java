package io.zaldara.carrotquestchat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Calls the server stand-in as admin 10 or as a visitor, and reads the requests the app sent. */
final class ServerCalls {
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

    /** The number of requests the app has sent so far (method, path, query, body) that contain the text. */
    static long sent(String text) {
        return call("GET", "_requests", null).lines().filter(l -> l.contains(text)).count();
    }
}
