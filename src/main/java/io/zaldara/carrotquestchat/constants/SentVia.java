/*
 * Maps the sent-via code of a message to the drawable used as its source icon; codes not in the
 * table give no icon.
 */
package io.zaldara.carrotquestchat.constants;

import io.zaldara.carrotquestchat.R;

import java.util.HashMap;

public class SentVia {
    public static final String APP_ANDROID = "app_android";
    /**
     * Filled once by the instance initializer of an anonymous HashMap subclass. Several codes
     * share one icon; for example, web_panel, app_chrome, app_desktop and message_manual all use
     * the desktop icon.
     */
    private static HashMap<String, Integer> ICONS_MAP = new HashMap<String, Integer>() {{
        put("web_user", R.drawable.ic_chat);
        put("web_panel", R.drawable.ic_desktop);
        put("app_chrome", R.drawable.ic_desktop);
        put("api", R.drawable.ic_api);
        put("app_android", R.drawable.ic_mobile);
        put("app_ios", R.drawable.ic_mobile);
        put("skype", R.drawable.ic_skype_gray);
        put("vk", R.drawable.ic_vk_gray);
        put("telegram", R.drawable.ic_telegram_gray);
        put("instagram", R.drawable.ic_instagram_small_gray);
        put("whatsapp", R.drawable.ic_whatsapp_small_gray);
        put("facebook", R.drawable.ic_fb_gray);
        put("viber", R.drawable.ic_viber_gray);

        put("app_desktop", R.drawable.ic_desktop);
        put("message_manual", R.drawable.ic_desktop);
        put("message_auto",  R.drawable.ic_automessage);
        put("slack", R.drawable.ic_slack_gray);
        put("email_user", R.drawable.ic_email);
        put("integrations", R.drawable.ic_system_msg);

    }};

    public static int getIconId(String sentVia) {
        // The containsKey check stops an unmapped code from unboxing a null Integer; such codes,
        // and null, return 0, the value Android reserves for no resource.
        if (ICONS_MAP.containsKey(sentVia))
            return ICONS_MAP.get(sentVia);
        return 0;
    }

}
