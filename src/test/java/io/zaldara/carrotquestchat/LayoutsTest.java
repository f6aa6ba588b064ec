/*
 * Inflates every layout in R.layout with the app theme and records, for each view id, the classes
 * of the views found under it. It then scans the Java and Kotlin sources under src/main/java with
 * three patterns: generated binding lookups, @BindView fields and findViewById calls. Each id
 * looked up is checked against that record. All faults go into one list that is compared with the
 * empty string at the end, so a single run reports every broken layout and lookup together.
 */
package io.zaldara.carrotquestchat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every resource the code names: each layout inflates with the app theme, and every view that a binding class, a
 * {@code @BindView} field or a findViewById call of src/main/java looks up exists in some layout with the type the code expects.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Group 1 is the id and group 2 the class literal passed to the AsType form, when there is
     * one.
     */
    private static final Pattern BINDING = Pattern.compile("findRequiredView(?:AsType)?\\(source, R\\.id\\.(\\w+), \"[^\"]*\"(?:, (\\w+)\\.class)?");
    /**
     * Group 1 is the id and group 2 the field's type, with any modifiers and generic arguments
     * skipped.
     */
    private static final Pattern BIND_VIEW = Pattern.compile("@BindView\\(R\\.id\\.(\\w+)\\)\\s+(?:(?:public|protected|private|static|final)\\s+)*(\\w+)(?:<[^>]*>)?\\s+\\w+;");
    /**
     * Group 1 is a cast type, group 2 a declared local type, group 3 a name assigned without a
     * type, group 4 a generic argument to findViewById, and group 5 the id. For example, TextView
     * t = findViewById(R.id.title) gives group 2 TextView and group 5 title.
     */
    private static final Pattern LOOKUP = Pattern.compile("(?:\\((\\w+)\\) *|(?:^|\\s)(\\w+)(?:<[^>]*>)? +\\w+ *= *|(\\w+) *= *)?[\\w.!()]*?findViewById(?:<(\\w+)>)?\\(R\\.id\\.(\\w+)\\)");

    @Test
    public void layoutsInflateAndHoldTheViewsTheCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied so that layouts using theme attributes can inflate.
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        Map<Integer, List<Class<?>>> views = new HashMap<>();
        List<String> faults = new ArrayList<>();
        // Each public field of R.layout is one layout, including layouts merged in from libraries.
        for (Field layout : R.layout.class.getFields()) {
            try {
                FrameLayout parent = new FrameLayout(context);
                // Inflating into a FrameLayout parent gives the root layout params and lets
                // layouts with a merge root inflate.
                LayoutInflater.from(context).inflate(layout.getInt(null), parent, true);
                collect(parent, views);
            } catch (Exception | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                // A failing layout counts only if its XML is in this module's res folder, so
                // library layouts that fail are passed over.
                if (Files.exists(Paths.get("src/main/res/layout", layout.getName() + ".xml"))) { // not a library's
                    faults.add("layout " + layout.getName() + ": " + cause);
                }
            }
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            // Keeps .java and .kt files only.
            files = walk.filter(p -> p.toString().matches(".*\\.(java|kt)")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String source = new String(Files.readAllBytes(file));
            for (Pattern binding : new Pattern[]{BINDING, BIND_VIEW}) {
                for (Matcher m = binding.matcher(source); m.find(); ) {
                    // Both binding patterns yield the id in group 1 and a type or null in group 2.
                    check(file, source, m.group(1), m.group(2), views, faults);
                }
            }
            for (Matcher m = LOOKUP.matcher(source); m.find(); ) {
                // An explicit generic argument takes precedence, then a cast, then a declared
                // type.
                String type = m.group(4) != null ? m.group(4) : m.group(1) != null ? m.group(1) : m.group(2);
                if (type == null && m.group(3) != null) {
                    // For a bare x = findViewById(...), the type is searched for in the file as a
                    // Java declaration Type x followed by ; or =, or as a Kotlin x: Type. No match
                    // leaves it null, which check treats as View.
                    Matcher field = Pattern.compile("([A-Z]\\w*)(?:<[^>]*>)? +" + m.group(3) + " *[;=]|\\b" + m.group(3) + " *: *([A-Z]\\w*)").matcher(source);
                    type = field.find() ? (field.group(1) != null ? field.group(1) : field.group(2)) : null;
                }
                check(file, source, m.group(5), type, views, faults);
            }
        }
        // Comparing with the empty string puts every fault into the failure message.
        assertEquals("", String.join("\n", faults));
    }

    private static void collect(View view, Map<Integer, List<Class<?>>> views) {
        // Views without an id land under View.NO_ID. Every class seen for an id is kept, because
        // one id can appear in many layouts with different view types.
        views.computeIfAbsent(view.getId(), k -> new ArrayList<>()).add(view.getClass());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Resolves the simple type name through the file's imports, its package and the android widget packages. */
    private static void check(Path file, String source, String id, String simpleName, Map<Integer, List<Class<?>>> views, List<String> faults) throws Exception {
        // With no usable type name, View is expected, so any view with that id passes.
        Class<?> type = View.class;
        if (simpleName != null && !simpleName.equals("View")) {
            // Candidates are tried in order: the file's explicit import, its own package, then
            // android.widget, android.view and android.webkit. The first one that loads wins.
            Matcher imp = Pattern.compile("import ([\\w.]+\\." + simpleName + ")\\b").matcher(source);
            Matcher pkg = Pattern.compile("package ([\\w.]+)").matcher(source);
            List<String> names = new ArrayList<>();
            if (imp.find()) names.add(imp.group(1));
            if (pkg.find()) names.add(pkg.group(1) + "." + simpleName);
            for (String p : new String[]{"android.widget.", "android.view.", "android.webkit."}) names.add(p + simpleName);
            type = null;
            for (String name : names) {
                try {
                    // Passing false loads the class without running its static initializers.
                    type = Class.forName(name, false, LayoutsTest.class.getClassLoader());
                    break;
                } catch (ClassNotFoundException ignored) {
                }
            }
            if (type == null || !View.class.isAssignableFrom(type)) {
                // A name that loads but is not a View subclass also falls back to View.
                type = View.class; // a keyword or a name the file does not resolve: the view must exist
            }
        }
        // An id missing from R.id throws NoSuchFieldException here, which fails the test at once
        // instead of adding a fault.
        int resId = R.id.class.getField(id).getInt(null);
        final Class<?> expected = type;
        // Passes if any view under that id is the expected class or a subclass; for example, an
        // expected TextView accepts an inflated EditText.
        if (views.getOrDefault(resId, new ArrayList<>()).stream().noneMatch(expected::isAssignableFrom)) {
            faults.add(file.getFileName() + ": R.id." + id + " as " + type.getSimpleName() + ", found " + views.get(resId));
        }
    }
}
