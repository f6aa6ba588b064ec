/*
 * Keeps one WebSocket connection to the real-time service for an app id and feeds every text frame
 * through RtsMessageFactory. The constructor injects dependencies, restores the tag and time
 * cursor from SharedPreferences, installs the listener and calls connect. connect builds the URL
 * from all channels and that cursor on a background thread. Each parsed frame updates and saves
 * the cursor before dispatch. Errors and disconnects of the current socket trigger reconnect,
 * while close nulls the client first so its own disconnect is ignored.
 */
package io.zaldara.carrotquestchat.http;

import android.content.Context;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import io.zaldara.carrotquestchat.HttpData;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.http.messages.IRtsMessage;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.services.AdminPresenceService;
import io.zaldara.carrotquestchat.services.MuteNotificationService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class Wss {

    /**
     * Any error or disconnect of the current client triggers reconnect on it.
     */
    public class SocketListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.i(TAG, "onConnected");
        }

        @Override
        public void onTextMessage(WebSocket websocket, String message) {
            listener.onSocketMessage(message);
            Log.i(TAG, "Message --> " + message);
        }

        @Override
        public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
            super.onPongFrame(websocket, frame);

        }

        @Override
        public void onError(WebSocket websocket, WebSocketException cause) {
            Log.i(TAG, "Error -->" + cause.getMessage());
            synchronized (Wss.this) {
                // The identity check ignores events from sockets that are no longer current, such
                // as one replaced in reconnect or one dropped by close. Without it, disconnecting
                // the old socket would start another reconnect.
                if (websocket == client) {
                    reconnect();
                }
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
            Log.i(TAG, "onDisconnected");
            synchronized (Wss.this) {
                if (websocket == client) {
                    reconnect();
                }
            }
        }

        @Override
        public void onUnexpectedError(WebSocket websocket, WebSocketException cause) {
            Log.i(TAG, "Error -->" + cause.getMessage());
            // Unlike the two handlers above, this one reconnects without checking which socket
            // reported the error.
            reconnect();
        }
    }

    @Inject
    Context context;

    @Inject
    UserRepository userRepository;

    @Inject
    DialogRepository dialogRepository;

    @Inject
    AdminRepository adminRepository;

    @Inject
    CarrotApp app;

    public interface MessageListener {
        void onSocketMessage(String jsonString);
    }

    private final String appId;

    private static final String TAG = "Wss";
    private static final String SEPARATOR = "/";

    /**
     * Resume cursor taken from the last parsed frame. It is stored under the keys "tag" and "time"
     * and sent as query parameters when a new socket is built.
     */
    private String tag;
    private String time;

    private MessageListener listener;

    /**
     * The path is each channel prefix followed by the app id, joined by slashes and ending in
     * ping. The query carries the account token, tag and time.
     */
    private static URI getWsUrl(String appId, String tag, String time) throws URISyntaxException, UnsupportedEncodingException {

        StringBuilder stringBuilder = new StringBuilder();

        // URLEncoder uses form encoding, which turns a space into "+", so the replace rewrites it
        // to "%20". A literal "+" is already "%2B" and is untouched. Example: "a b+c" becomes
        // "a+b%2Bc" and then "a%20b%2Bc".
        stringBuilder.append(CarrotApp.getInstance().getRtsUrl())
                .append("websocket/")
                .append(IRtsChannels.CONVERSATION_REPLY).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_REPLY_CHANGED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_READ).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_TYPING).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_STARTED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_ASSIGNED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.USER_PRESENCE_CHANGED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.ADMIN_PRESENCE_CHANGED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.USERS_REMOVED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_DELAYED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_DELAY_FINISHED).append(appId).append(SEPARATOR)
                .append(IRtsChannels.CONVERSATION_TAG_REMOVED_FROM_APP).append(appId).append(SEPARATOR)
                .append(IRtsChannels.PING)
                .append("?auth_token").append("=").append(HttpData.getInstance().getAccount().getToken())
                .append("&tag").append("=").append(tag)
                .append("&time").append("=")
                .append(URLEncoder.encode(time, "utf-8").replace("+", "%20"));
        // the auth token is masked before logging
        Log.d(TAG, stringBuilder.toString().replaceAll("auth_token=[^&]*", "auth_token=***"));
        return new URI(stringBuilder.toString());
    }

    /**
     * The current socket. It stays null until the connect thread assigns it and becomes null again
     * after close. onError and onDisconnected compare against it.
     */
    private WebSocket client;

    public boolean isClosed(){
        return client == null;
    }

    public void close() {
        if (client != null) {
            // client is cleared before disconnect so the resulting onDisconnected sees a stale
            // socket and does not reconnect.
            WebSocket closing = client;
            client = null;
            closing.disconnect();
        }
        Log.i(TAG, "Wss closed");
    }

    public void connect() {

        // The work runs on a new thread because the library's connect blocks until the handshake
        // succeeds or fails.
        new Thread(() -> {

            // A new URL, built from the current tag and time, is made only when no client exists.
            if (client != null) {
                reconnect();
            } else {

                try {
                    WebSocketFactory factory = new WebSocketFactory();
                    client = factory.createSocket(getWsUrl(appId, tag, time));
                    client.addListener(new SocketListener());
                    client.connect();
                } catch (WebSocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    public Wss(final String appId) {

        // Injection must come first because the next lines read the injected context.
        CarrotApp.getInstance().getAppComponent().inject(this);

        this.tag = SharedPreferences.getString(context, "tag");
        this.time = SharedPreferences.getString(context, "time");

        this.appId = appId;

        // For each frame, AdminPresenceService runs first and MuteNotificationService runs last,
        // even when parsing fails. The cursor is saved before dispatch, so it advances even when
        // no message type matches.
        listener = jsonString -> {

            AdminPresenceService.getInstance().run();

            Log.i(TAG, jsonString);

            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                tag = jsonObject.getString("tag");
                time = jsonObject.getString("time");

                SharedPreferences.saveString(context, "tag", tag);
                SharedPreferences.saveString(context, "time", time);

                final String channel = jsonObject.getString("channel");

                IRtsMessage msg;
                // The payload is read as an object first. getJSONObject throws for an array, which
                // sends it to the array overload. A payload that is neither makes the second call
                // throw to the outer catch.
                try {
                    msg = RtsMessageFactory.createMessage(appId, channel, jsonObject.getJSONObject("message"), dialogRepository, adminRepository, app);
                } catch (JSONException e) {
                    msg = RtsMessageFactory.createMessage(appId, channel, jsonObject.getJSONArray("message"), dialogRepository, adminRepository, app, userRepository);
                }

                if (msg != null) {
                    msg.process();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            MuteNotificationService.getInstance().run();
        };

        connect();
    }

    /**
     * recreate() reuses the original URI, so tag and time received since then are not sent. If the
     * connect fails, client holds the new unconnected socket. The previous socket is disconnected.
     */
    private void reconnect() {
        try {
            Log.d(TAG, "reconnect");
            WebSocket previous = client;
            // The replacement becomes current before the old socket is disconnected. The old
            // socket's onDisconnected then fails the identity check and does not re-enter
            // reconnect.
            client = previous.recreate();
            previous.disconnect();
            client.connect();
        } catch (WebSocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
