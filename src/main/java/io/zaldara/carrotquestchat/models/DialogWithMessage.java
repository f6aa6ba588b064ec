/*
 * Mutable wrapper that exposes a single public DialogPojo field named dialog.
 */
package io.zaldara.carrotquestchat.models;

import io.zaldara.carrotquestchat.db.DialogPojo;

public class DialogWithMessage {

    public DialogPojo dialog;
}
