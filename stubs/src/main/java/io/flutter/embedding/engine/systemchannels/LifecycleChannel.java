// Stand-in for Flutter's LifecycleChannel (the Flutter engine is not part of this project): logs the app lifecycle states sent to Dart.
package io.flutter.embedding.engine.systemchannels;

import android.util.Log;

public class LifecycleChannel {

    public void appIsResumed() {
        Log.d("FlutterStandIn", "lifecycle resumed");
    }

    public void appIsInactive() {
        Log.d("FlutterStandIn", "lifecycle inactive");
    }

    public void appIsPaused() {
        Log.d("FlutterStandIn", "lifecycle paused");
    }
}
