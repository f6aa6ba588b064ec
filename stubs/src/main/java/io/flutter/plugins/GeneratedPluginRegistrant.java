// Stand-in for Flutter's generated GeneratedPluginRegistrant (the Flutter module is not part of this project): there are no
// plugins to register, so it only logs.
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        Log.d("FlutterStandIn", "no plugins to register");
    }
}
