/*
 * Declares no members. ConversationCardActivity implements it and passes itself to its presenter.
 */
package io.zaldara.carrotquestchat.ui.activities

interface ConversationCardFlutterView
