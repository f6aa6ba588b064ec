// Stand-in for ChatKit's MessageContentType (not served by any registry here): marks messages that may use a registered custom content type (see MessageHolders.registerContentType).
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {
}
