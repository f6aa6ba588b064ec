// Stand-in for Flutter's NavigationChannel (the Flutter engine is not part of this project): logs the initial route.
package io.flutter.embedding.engine.systemchannels;

import android.util.Log;

public class NavigationChannel {

    public void setInitialRoute(String initialRoute) {
        Log.d("FlutterStandIn", "initial route " + initialRoute);
    }
}
