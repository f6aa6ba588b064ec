/*
 * String keys for passed values: a new template, the last opened dialog id, the name, id and
 * description of an article being sent, and the id and body of a Calendly event being sent.
 */
package io.zaldara.carrotquestchat.constants;

public class ExtraKeys {
    public static final String TEMPLATE = "new_template";

    public static final String LAST_OPENED_DIALOG_ID = "last_opened_dialog_id";
    //articles
    public static final String SENDING_ARTICLE_NAME = "sending_article_name";
    public static final String SENDING_ARTICLE_ID = "sending_article_id";
    public static final String SENDING_ARTICLE_DESC = "sending_article_desc";
    //calendly
    public static final String SENDING_CALENDLY_EVENT_ID = "sending_calendly_event_id";
    public static final String SENDING_CALENDLY_EVENT_BODY_JSON = "sending_calendly_event_name";

}
