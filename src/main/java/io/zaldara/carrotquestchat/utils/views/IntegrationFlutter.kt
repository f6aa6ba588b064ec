/*
 * Declares one public top-level string constant, CHANNEL.
 */
package io.zaldara.carrotquestchat.utils.views

val CHANNEL = "io.zaldara.carrotquestchat"
