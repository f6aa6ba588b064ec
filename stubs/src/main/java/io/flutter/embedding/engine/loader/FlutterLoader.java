// Stand-in for Flutter's FlutterLoader (the Flutter engine is not part of this project): names the Dart bundle path; no bundle is loaded.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
