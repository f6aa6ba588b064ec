package io.zaldara.carrotquestchat.ui.activities

/**
 * Empty marker interface for the screen that hosts the Flutter user card and passes itself to
 * UserCardFlutterPresenter.
 */
interface UserCardFlutterView
