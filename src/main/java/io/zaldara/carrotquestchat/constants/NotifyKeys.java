/*
 * Keys for three push notification settings about assignment: assigned to me, to another admin, or
 * to nobody.
 */
package io.zaldara.carrotquestchat.constants;

public class NotifyKeys {
    public static final String ASSIGNED_TO_ME = "notification_push_assigned_me";
    public static final String ASSIGNED_TO_ANOTHER = "notification_push_assigned_other_admin";
    public static final String UNASSIGNED = "notification_push_assigned_nobody";
}
