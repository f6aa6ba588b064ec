// Stand-in for Flutter's DartExecutor (the Flutter engine is not part of this project): owns the engine's messenger; running an
// entry point is only logged, as there is no Dart code here.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.List;

public class DartExecutor {

    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint, List<String> dartEntrypointArgs) {
        Log.d("FlutterStandIn", "execute " + dartEntrypoint.pathToBundle + ":" + dartEntrypoint.dartEntrypointFunctionName
                + " " + dartEntrypointArgs);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
