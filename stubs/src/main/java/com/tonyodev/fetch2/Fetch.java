// Stand-in for fetch2's Fetch (not served by any registry here): downloads each enqueued Request with a plain HttpURLConnection
// GET on a background thread into its file, and reports added/queued/started/progress/completed/error/cancelled/removed/deleted
// to the listeners on the main thread. Instances with the same namespace share their downloads and listeners.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fetch {

    private static final Map<String, Space> SPACES = new HashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static class Space {
        final List<Download> downloads = new CopyOnWriteArrayList<>();
        final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    }

    private interface Event {
        void send(FetchListener listener);
    }

    private final String namespace;
    private final Space space;
    private final List<FetchListener> ownListeners = new CopyOnWriteArrayList<>();

    /**
     * Downloads are kept only in a static in-memory map per namespace, so they are lost when the
     * process ends. fetch2 keeps them in a database.
     */
    protected Fetch(FetchConfiguration configuration) {
        namespace = configuration.namespace;
        synchronized (SPACES) {
            Space s = SPACES.get(namespace);
            if (s == null) SPACES.put(namespace, s = new Space());
            space = s;
        }
    }

    public void addListener(FetchListener listener) {
        space.listeners.add(listener);
        ownListeners.add(listener);
    }

    /** This instance's listeners hear no more; the namespace's downloads go on. */
    public void close() {
        // In fetch2 a closed instance can no longer be used. This one keeps working, with only its
        // own listeners detached.
        space.listeners.removeAll(ownListeners);
        ownListeners.clear();
    }

    /** Queues the request (a download with the same id is dropped first) and starts it. */
    protected Download start(Request request) {
        Download old = find(request.getId());
        if (old != null) {
            old.stop = Download.REMOVE;
            space.downloads.remove(old);
        }
        Download download = new Download(namespace, request);
        space.downloads.add(download);
        post(l -> l.onAdded(download));
        // waitingOnNetwork is always false, because the NetworkType and Priority set on the
        // Request are ignored here. fetch2 waits for the allowed network and orders its queue by
        // priority.
        post(l -> l.onQueued(download, false));
        // Each request starts at once on a pool thread, with no limit on parallel downloads.
        // fetch2 applies its concurrent limit.
        EXECUTOR.execute(() -> run(download));
        return download;
    }

    public void cancel(int id) {
        Download download = find(id);
        if (download != null && !download.finished) download.stop = Download.CANCEL;
    }

    public void remove(int id) {
        Download download = find(id);
        if (download != null) drop(download, Download.REMOVE);
    }

    public void removeAll() {
        for (Download download : space.downloads) drop(download, Download.REMOVE);
    }

    public void deleteAll() {
        for (Download download : space.downloads) drop(download, Download.DELETE);
    }

    private Download find(int id) {
        for (Download download : space.downloads) if (download.getId() == id) return download;
        return null;
    }

    private void drop(Download download, int how) {
        if (!download.finished) download.stop = how;
        space.downloads.remove(download);
        if (how == Download.DELETE) {
            new File(download.getFile()).delete();
            post(l -> l.onDeleted(download));
        } else {
            post(l -> l.onRemoved(download));
        }
    }

    private void post(Event event) {
        MAIN.post(() -> {
            for (FetchListener listener : space.listeners) event.send(listener);
        });
    }

    private void run(Download d) {
        HttpURLConnection connection = null;
        try {
            if (d.stop != 0) {
                stopped(d);
                return;
            }
            connection = (HttpURLConnection) new URL(d.getUrl()).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                fail(d, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + code + " for " + d.getUrl()));
                return;
            }
            d.total = connection.getContentLengthLong();
            File file = new File(d.getFile());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            List<DownloadBlock> blocks = Collections.singletonList(new DownloadBlock(d.getId(), 0));
            post(l -> l.onStarted(d, blocks, 1));
            long startTime = SystemClock.elapsedRealtime(), lastReport = 0;
            int lastProgress = -2;
            // Each run rewrites the file from byte 0, whereas fetch2 can resume a partial file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                int n;
                while (d.stop == 0 && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    d.downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= 250 && (d.getProgress() != lastProgress || d.total <= 0)) {
                        lastProgress = d.getProgress();
                        lastReport = now;
                        long speed = d.downloaded * 1000 / Math.max(1, now - startTime);
                        long eta = d.total > 0 && speed > 0 ? (d.total - d.downloaded) * 1000 / speed : -1;
                        DownloadBlock block = new DownloadBlock(d.getId(), d.downloaded);
                        post(l -> {
                            l.onDownloadBlockUpdated(d, block, 1);
                            l.onProgress(d, eta, speed);
                        });
                    }
                }
            }
            if (d.stop != 0) {
                stopped(d);
                return;
            }
            d.completed = true;
            d.finished = true;
            post(l -> l.onCompleted(d));
        } catch (Exception e) {
            fail(d, e instanceof SocketTimeoutException ? Error.CONNECTION_TIMED_OUT
                    : e instanceof FileNotFoundException ? Error.FILE_NOT_CREATED : Error.UNKNOWN, e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void fail(Download d, Error error, Throwable throwable) {
        if (d.stop != 0) {
            stopped(d);
            return;
        }
        d.finished = true;
        post(l -> l.onError(d, error, throwable));
    }

    /** Ends a transfer stopped by cancel/remove/delete. */
    private void stopped(Download d) {
        d.finished = true;
        if (d.stop == Download.DELETE) new File(d.getFile()).delete();
        if (d.stop == Download.CANCEL) post(l -> l.onCancelled(d));
    }
}
