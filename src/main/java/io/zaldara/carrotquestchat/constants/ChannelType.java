/*
 * Enumerates contact channels, each paired with the lowercase text code used for it, and maps such
 * text back to a constant.
 */
package io.zaldara.carrotquestchat.constants;

public enum ChannelType {
    EMAIL("email"),
    FACEBOOK("facebook"),
    MANUAL("manual"),
    TELEGRAM("telegram"),
    VK("vk"),
    YANDEX_DIALOGS("yandex_dialogs"),
    INSTAGRAM("instagram"),
    WHATSAPP("whatsapp"),
    VIBER("viber");

    private String text;

    ChannelType(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Matches ignoring case, so "Telegram" gives TELEGRAM; text that matches no code, including
     * null, gives null.
     */
    public static ChannelType fromString(String text) {
        for (ChannelType b : ChannelType.values()) {
            if (b.text.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
