/*
 * Declares a file-private log tag and a milliseconds-per-second constant.
 */
package io.zaldara.carrotquestchat.mvp.presenters

private const val TAG: String = "LoginEnterCodePresenter"

private const val SEC_IN_MILLISECONDS = 1000
