/*
 * Keys for values passed with intents, such as a push flag and the ids of a conversation, its
 * channel, a user and an app.
 */
package io.zaldara.carrotquestchat.constants;

public class IntentKeys {
    public static String FROM_PUSH = "fromPush";
    public static String ID_CONVERSATION = "id_conversation";
    public static String ID_CHANNEL_DIALOG = "id_channel_of_dialog";
    public static String ID_USER = "id_user";
    /**
     * APP_ID and ID_APP are two distinct keys, appId and id_app, and cannot be swapped.
     */
    public static String APP_ID = "appId";
    public static String ID_APP = "id_app";
    public static String PROPERTY_NAME = "property_name";
}
