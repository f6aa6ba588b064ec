/*
 * Declares one callback that receives a long count named bytesWritten, for reporting upload
 * progress.
 */
package io.zaldara.carrotquestchat.http.progress;

public interface IProgressUpload {
    void upload(long bytesWritten);
}
