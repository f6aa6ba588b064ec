// Stand-in for fetch2's Error (not served by any registry here): why a download failed, passed to FetchListener.onError.
package com.tonyodev.fetch2;

public enum Error { UNKNOWN, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, FILE_NOT_CREATED }
