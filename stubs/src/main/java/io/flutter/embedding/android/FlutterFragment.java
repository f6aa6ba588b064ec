// Stand-in for Flutter's FlutterFragment (the Flutter engine is not part of this project): an androidx Fragment that, when
// attached, creates its own engine with the built route, entry point and args (logged only) and shows a plain FlutterView.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;

public class FlutterFragment extends Fragment {

    private static final String ARG_ROUTE = "initial_route";
    private static final String ARG_ENTRYPOINT = "dart_entrypoint";
    private static final String ARG_ENTRYPOINT_ARGS = "dart_entrypoint_args";
    private static final String ARG_ATTACH_TO_ACTIVITY = "should_attach_engine_to_activity";

    private FlutterEngine flutterEngine;

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine != null) return;
        Bundle args = requireArguments();
        flutterEngine = new FlutterEngine(context);
        flutterEngine.getNavigationChannel().setInitialRoute(args.getString(ARG_ROUTE, "/"));
        List<String> entrypointArgs = args.getStringArrayList(ARG_ENTRYPOINT_ARGS);
        flutterEngine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                        FlutterInjector.instance().flutterLoader().findAppBundlePath(), args.getString(ARG_ENTRYPOINT, "main")),
                entrypointArgs != null ? entrypointArgs : new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlutterView view = new FlutterView(requireContext());
        view.attachToFlutterEngine(flutterEngine);
        return view;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public static class NewEngineFragmentBuilder {
        private final Bundle args = new Bundle();

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            args.putString(ARG_ROUTE, initialRoute);
            return this;
        }

        public NewEngineFragmentBuilder dartEntrypoint(String dartEntrypoint) {
            args.putString(ARG_ENTRYPOINT, dartEntrypoint);
            return this;
        }

        public NewEngineFragmentBuilder dartEntrypointArgs(List<String> dartEntrypointArgs) {
            args.putStringArrayList(ARG_ENTRYPOINT_ARGS, new ArrayList<>(dartEntrypointArgs));
            return this;
        }

        /**
         * The flag is only stored, because onAttach never reads it. In Flutter, this flag decides
         * whether the fragment attaches its Activity to the engine, which gives the plugins access
         * to that Activity.
         */
        public NewEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttach) {
            args.putBoolean(ARG_ATTACH_TO_ACTIVITY, shouldAttach);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return (T) fragment;
        }
    }
}
