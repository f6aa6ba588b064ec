/*
 * Receives a close outcome: success, an int error code, or failure.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

public interface ICallbackClose {
    void onSuccess();

    void onCloseError(int code);

    void onCloseFailure();
}
