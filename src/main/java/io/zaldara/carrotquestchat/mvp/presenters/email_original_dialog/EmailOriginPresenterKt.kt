/*
 * Defines the log tag used by the email-origin presenter when it logs fetch errors.
 */
@file:JvmName("EmailOriginPresenterKt")

package io.zaldara.carrotquestchat.mvp.presenters.email_original_dialog

const val TAG = "EmailOriginPresenter"
