/*
 * Receives a delay outcome: success, an int error code, or failure.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

public interface ICallbackDelay {
    void onSuccess();

    void onDelayError(int code);

    void onDelayFailure();
}
