/*
 * Adds a snack bar message call to the inherited network-state view calls.
 */
package io.zaldara.carrotquestchat.mvp.views;

public interface NotesView extends NetworkStateView {

    // Commands

    void showSnackBar(String text);
}
