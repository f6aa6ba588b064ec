/*
 * Admin presence states, each holding its lowercase wire text, which toString returns instead of
 * the constant name.
 */
package io.zaldara.carrotquestchat.constants;

public enum Presence {

    OFFLINE("offline"), ONLINE("online"), AUTO("auto");
    private final String presence;

    Presence(String presence) {
        this.presence = presence;
    }

    /**
     * Overloads Object.equals rather than overriding it: a case-sensitive compare against the text
     * that returns false for null.
     */
    public boolean equals(String otherPresencePresence) {
        return presence.equals(otherPresencePresence);
    }

    @Override
    public String toString() {
        return this.presence;
    }

    /**
     * Falls back to OFFLINE for unknown or null text, so getEnum("Online") also gives OFFLINE.
     */
    public static Presence getEnum(String value) {
        for (Presence e: values()) {
            if (e.equals(value)) return e;
        }
        return OFFLINE;
    }
}
