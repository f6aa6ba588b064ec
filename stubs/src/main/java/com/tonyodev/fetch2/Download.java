// Stand-in for fetch2's Download (not served by any registry here): the state of one enqueued Request.
package com.tonyodev.fetch2;

public class Download {

    final Request request;
    final String namespace;
    volatile long downloaded;
    volatile long total = -1;
    volatile boolean completed;
    volatile boolean finished;
    /** Set to stop the transfer: CANCEL reports onCancelled, REMOVE stops quietly, DELETE also deletes the file. */
    volatile int stop;
    static final int CANCEL = 1, REMOVE = 2, DELETE = 3;

    Download(String namespace, Request request) {
        this.namespace = namespace;
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    public String getNamespace() {
        return namespace;
    }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        if (completed) return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
