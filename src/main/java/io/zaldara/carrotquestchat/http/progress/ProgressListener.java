/*
 * Abstract base that implements IProgressUpload but leaves upload undefined, so each concrete
 * subclass must supply it.
 */
package io.zaldara.carrotquestchat.http.progress;

public abstract class ProgressListener implements IProgressUpload {
}
