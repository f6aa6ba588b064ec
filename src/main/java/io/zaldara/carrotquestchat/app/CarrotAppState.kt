/*
 * Two states telling whether the app is in the foreground or background.
 */
package io.zaldara.carrotquestchat.app

enum class CarrotAppState {
    FOREGROUND,
    BACKGROUND
}
