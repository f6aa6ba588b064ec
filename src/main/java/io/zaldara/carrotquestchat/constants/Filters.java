/*
 * Text names of conversation filters: the not assigned, closed, assigned, delayed and answered
 * states, plus the tags and channel filter keys.
 */
package io.zaldara.carrotquestchat.constants;

public class Filters {

    public static final String NOT_ASSIGNED = "include_not_assigned";
    public static final String CLOSED = "closed";
    public static final String ASSIGNED = "assigned";
    public static final String DELAYED = "delayed";
    public static final String ANSWERED = "answered";

    public static final String TAGS = "tags";
    public static final String CHANNEL = "channel";
}
