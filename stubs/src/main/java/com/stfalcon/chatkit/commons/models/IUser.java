// Stand-in for ChatKit's IUser (not served by any registry here): what the lists need to know about a message author.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
