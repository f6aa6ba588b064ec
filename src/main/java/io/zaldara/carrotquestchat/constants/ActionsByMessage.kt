/*
 * Actions that can apply to a chat message, from deleting, editing and repeating to copying or
 * opening links and saving images.
 */
package io.zaldara.carrotquestchat.constants

enum class ActionsByMessage {
    DELETE, LOCAL_DELETE, EDIT, REPEAT, COPY_TEXT, PHONE_LINK_TITLE, COPY_PHONE, CALL, WEB_LINK_TITLE,
    COPY_WEB_LINK, OPEN_WEB_LINK, EMAIL_LINK_TITLE, COPY_EMAIL, WRITE_EMAIL, COPY_LINK_KB, COPY_LINK_ZOOM,
    COPY_LINK_CALENDLY, SAVE_IMAGE
}
