package io.zaldara.carrotquestchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import com.vanniktech.rxpermission.RealRxPermission;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.zaldara.carrotquestchat.http.RtsMessageFactory;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.services.AdminPresenceService;
import io.zaldara.carrotquestchat.services.MuteNotificationService;
import io.zaldara.carrotquestchat.services.NotificationService;

/** Starts the server stand-in once per test run, and waits for the app's asynchronous work. */
public final class TestSupport {
    private static Process server;

    private TestSupport() {
    }

    /**
     * Starts stubs/server (built by `.ci/run` or `mvn -f stubs/server/pom.xml package`) on localhost:8082 unless it runs,
     * after dropping what earlier tests of this JVM left (see freshProcess).
     */
    public static synchronized void startServer() throws Exception {
        freshProcess();
        if (server != null && server.isAlive() || isListening()) {
            return;
        }
        File jar = new File("stubs/server/target/server-standin.jar");
        if (!jar.exists()) {
            new ProcessBuilder("mvn", "-q", "-f", "stubs/server/pom.xml", "package").inheritIO().start().waitFor();
        }
        server = new ProcessBuilder("java", "-jar", jar.getPath(), "stubs/server/seed.json", "8082")
                .redirectErrorStream(true).redirectOutput(new File("target/server-standin.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        waitUntil(TestSupport::isListening);
    }

    /** Starts the server stand-in again with its seed state. */
    public static synchronized void restartServer() throws Exception {
        stopServer();
        startServer();
    }

    /** Stops the server stand-in that startServer started. */
    public static synchronized void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    /**
     * Many tests share this JVM, each with its own app: drop the per-process services and close the sockets earlier tests
     * left open (they would take the frames' ids first) and the frame ids seen (a restarted server hands them out again),
     * as a new process has none.
     */
    static void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{AdminPresenceService.class, MuteNotificationService.class, NotificationService.class, Events.class,
                RealRxPermission.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field seen = RtsMessageFactory.class.getDeclaredField("idsWithChannels");
        seen.setAccessible(true);
        ((java.util.Map<?, ?>) seen.get(null)).clear();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("com.neovisionaries.ws.client.ReadingThread")) {
                Field f = t.getClass().getSuperclass().getDeclaredField("mWebSocket");
                f.setAccessible(true);
                Object socket = f.get(t);
                socket.getClass().getMethod("clearListeners").invoke(socket);
                socket.getClass().getMethod("disconnect").invoke(socket);
            }
        }
    }

    private static boolean isListening() {
        try (Socket ignored = new Socket("localhost", 8082)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
