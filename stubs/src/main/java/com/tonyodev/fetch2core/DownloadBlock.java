// Stand-in for fetch2core's DownloadBlock (not served by any registry here): progress of one part of a download (here the whole file is one block).
package com.tonyodev.fetch2core;

public class DownloadBlock {

    private final int downloadId;
    private final long downloadedBytes;

    public DownloadBlock(int downloadId, long downloadedBytes) {
        this.downloadId = downloadId;
        this.downloadedBytes = downloadedBytes;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }
}
