// Stand-in for Flutter's MethodChannel (the Flutter engine is not part of this project): invokeMethod logs the call and the
// messenger remembers it; the handler native code sets is kept and gets the calls passed to callFromDart.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.setHandler(name, this, handler != null);
    }

    /** Hands the call to the stored handler, as the Dart side would; without one the result gets notImplemented. */
    public void callFromDart(MethodCall call, Result result) {
        Log.d("FlutterStandIn", "dart -> native [" + name + "] " + call);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }
}
