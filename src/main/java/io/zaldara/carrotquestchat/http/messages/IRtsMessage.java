/*
 * Contract for real-time event handlers: each applies its stored payload when process is called.
 */
package io.zaldara.carrotquestchat.http.messages;

public interface IRtsMessage {
   void process();
}
