package io.zaldara.carrotquestchat.ui.activities

/**
 * Implemented by the screen that hosts the Flutter profile. close is called when Flutter goes back
 * or after logging out.
 */
interface ProfileFlutterView {
    fun close()
}
