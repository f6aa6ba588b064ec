/*
 * Holds the intent extra key for the dialog id shared by both delay sheets.
 */
@file:JvmName("DelayActivityKt")

package io.zaldara.carrotquestchat.ui.activities

const val DIALOG_ID_ARG = "dialog_id_arg"
