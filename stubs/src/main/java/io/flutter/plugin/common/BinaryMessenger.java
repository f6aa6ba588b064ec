// Stand-in for Flutter's BinaryMessenger (the Flutter engine is not part of this project): one engine's message bus, with no
// Dart side behind it. It remembers every call native code sends (getSentCalls) and, per channel name, the channel whose
// handler was set last; callFromDart plays the Dart side by handing a call to that handler.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {

    private final Map<String, MethodChannel> channels = new ConcurrentHashMap<>();
    private final List<MethodCall> sentCalls = new ArrayList<>();

    void setHandler(String name, MethodChannel channel, boolean set) {
        if (set) channels.put(name, channel);
        else channels.remove(name, channel);
    }

    void send(String name, MethodCall call) {
        Log.d("FlutterStandIn", "native -> dart [" + name + "] " + call);
        synchronized (sentCalls) {
            sentCalls.add(call);
        }
    }

    /** Calls native code sent so far, oldest first. */
    public List<MethodCall> getSentCalls() {
        synchronized (sentCalls) {
            return new ArrayList<>(sentCalls);
        }
    }

    /** The channel that handles calls on this name, or null if no handler is set. */
    public MethodChannel getChannel(String name) {
        return channels.get(name);
    }

    /** Delivers a call as the Dart side would; without a handler the result gets notImplemented. */
    public void callFromDart(String name, MethodCall call, MethodChannel.Result result) {
        MethodChannel channel = channels.get(name);
        if (channel == null) result.notImplemented();
        else channel.callFromDart(call, result);
    }
}
