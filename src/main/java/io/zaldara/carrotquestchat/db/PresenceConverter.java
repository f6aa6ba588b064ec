/*
 * Maps presence strings to the Presence enum and back.
 */
package io.zaldara.carrotquestchat.db;

import io.zaldara.carrotquestchat.constants.Presence;

public class PresenceConverter {

    /**
     * Exact, case-sensitive match on "offline" and "auto"; any other non-null text yields ONLINE.
     */
    public static Presence toPresence(String presenceString) {

        Presence result = Presence.ONLINE;
        if(presenceString.equals("offline")) {
            result = Presence.OFFLINE;
        } else if(presenceString.equals("auto")) {
            result = Presence.AUTO;
        }

        return result;
    };

    public static String toString(Presence presence) {

        // A null presence matches no branch and returns the empty string.
        String result = "";
        if(presence == Presence.AUTO) {
            result = "auto";
        } else if(presence == Presence.ONLINE) {
            result = "online";
        } else if(presence == Presence.OFFLINE) {
            result = "offline";
        }

        return result;
    }
}
