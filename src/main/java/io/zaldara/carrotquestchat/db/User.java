/*
 * Holds one chat participant, built either from explicit values or by parsing a server user JSON
 * object, and derives a display name, avatar kind, placeholder color and a one-line location from
 * it. The JSON constructor starts from defaults and overwrites them only when keys are present;
 * id, presence and props are required, and getString or getJSONObject throws JSONException when
 * any is absent. The avatar kind is kept as an AvatarType ordinal, and getDrawableId picks an icon
 * from it together with the animal placeholder key.
 */
package io.zaldara.carrotquestchat.db;

import android.graphics.Color;

import com.stfalcon.chatkit.commons.models.IUser;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.Animals;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Chat participant, built either from explicit fields or from a server JSON object. Serializable,
 * so a dialog can keep it in its arguments.
 */
public class User implements IUser, Serializable {

    /**
     * Stored by ordinal in avatarType, so reordering these constants changes what existing values
     * mean.
     */
    public enum AvatarType {
        ANONYMOUS,
        ANIMALS,
        USER
    }

    /**
     * ИД юзера
     */
    private final String id;

    /**
     * Имя(ник) юзера
     */
    private String name;
    /**
     * Animals имя животного
     */
    private final String animalName;
    /**
     * Тип аватарки, аноним(без имени), анимал(есть имя-заглушка), zумный(есть имя)
     */
    private final int avatarType;
    /**
     * Цвет фона заглушки "пузырек"
     */
    private final int avatarColor;

    /**
     * Ссылка на изображение
     */
    private final String avatar;

    /**
     * Геоинформция
     */
    private String geoLocation;
    /**
     * Забанен ли юзер в чате
     */
    private boolean isBanned;

    /**
     * Ссылка на тек страницу пользователя
     */
    private String currentUrl;
    /**
     * Статус пользователя
     */
    private String presence;

    /**
     * Подписан или нет пользователь на email рассылки
     */
    private boolean isEmailUnsubscribed;

    /**
     * Email пользователя
     */
    private String email;

    /**
     * Телефон пользователя
     */
    private String phone;

    /**
     * Таймзона юзера
     */
    private String  timezoneOffset;

    public String getAnimalName() {
        return animalName;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public int getAvatarColor() {
        return avatarColor;
    }


    /**
     * Takes every field as given with no derivation; avatarType must be an AvatarType ordinal for
     * getDrawableId to recognise it.
     */
    public User(final String id, String name, String animalName, int avatarType, int avatarColor, boolean isBanned, String currentUrl, String presence, String avatar, String geoLocation, boolean isEmailUnsubscribed, String email, String phone, String timezoneOffset) {
        this.id = id;
        this.name = name;
        this.animalName = animalName;
        this.avatarType = avatarType;
        this.avatarColor = avatarColor;
        this.isBanned = isBanned;
        this.currentUrl = currentUrl;
        this.presence = presence;
        this.avatar = avatar;
        this.geoLocation = geoLocation;
        this.isEmailUnsubscribed = isEmailUnsubscribed;
        this.email = email;
        this.phone = phone;
        this.timezoneOffset = timezoneOffset;
    }

    public User(JSONObject userJSON) throws JSONException {
        this.id = userJSON.getString("id");
        this.presence = userJSON.getString("presence");
        // Fallback name is a fixed prefix followed by the id, so id "42" gives "Анонимус #42".
        String userName = "Анонимус #" + id;
        int aType = AvatarType.ANONYMOUS.ordinal();
        JSONObject props = userJSON.getJSONObject("props");
        // A missing or empty $avatar gives ""; any other value is appended to a fixed avatar base
        // address.
        if (props.has("$avatar")) {
            String tmp = props.getString("$avatar");
            if(tmp.isEmpty()) {
                this.avatar = "";
            } else {
                this.avatar = "https://files.chat-vendor.example/avatars-users/" + tmp;
            }
        } else {
            this.avatar = "";
        }
        // Default placeholder color, replaced only when $name_placeholder is present and
        // non-empty.
        int aColor = Color.argb(255, 165, 193, 199);
        String aName = "";
        String animalName = "";
        String animalDisplayName = "";
        if (props.has("$name_placeholder")) {
            animalName = props.getString("$name_placeholder");
        }
        this.animalName = animalName;
        if(props.has("$name")) {
            // get().toString() accepts a number as well as a string; an empty value or "0" counts
            // as no name.
            String checkName = props.get("$name").toString();
            if(!checkName.isEmpty() && !"0".equals(checkName)) {
                aName = checkName;
            }
        }
        // The color comes from Animals whenever the placeholder key is non-empty, even if its
        // display name is empty and the user stays anonymous.
        if (!animalName.isEmpty()) {
            animalDisplayName = Animals.getInstance().getAnimalName(animalName);
            aColor = Animals.getInstance().getColor(animalName);
        }

        // A JSON null becomes ""; a missing key leaves timezoneOffset null.
        if (userJSON.has("timezone_offset")) {
            if(userJSON.isNull("timezone_offset")) {
                this.timezoneOffset = "";
            } else {
                this.timezoneOffset = userJSON.getString("timezone_offset");
            }
        }

        // Priority is explicit name (USER), then animal display name (ANIMALS), then the fallback
        // (ANONYMOUS); with $name "0" and a placeholder that resolves to a name, the result is
        // ANIMALS.
        if (!aName.isEmpty()) { // Если имя задано
            userName = aName;
            aType = AvatarType.USER.ordinal();
        } else if(!animalDisplayName.isEmpty()) {
            userName = animalDisplayName;
            aType = AvatarType.ANIMALS.ordinal();
        }
        this.name = userName;
        this.avatarType = aType;
        this.avatarColor = aColor;

        // Reads only props and sets geoLocation.
        initGeo(props);

        // A present key is read with getBoolean, so a non-boolean value throws; a missing key
        // means false.
        if (props.has("$email_unsubscribed")) {
            this.isEmailUnsubscribed = props.getBoolean("$email_unsubscribed");
        } else {
            this.isEmailUnsubscribed = false;
        }

        if (props.has("$banned")) {
            this.isBanned = props.getBoolean("$banned");
        } else {
            this.isBanned = false;
        }

        if (props.has("$email")) {
            // toString lets a numeric email or phone value become text; a missing key gives "".
            this.email = props.get("$email").toString();
        } else {
            this.email = "";
        }

        if (props.has("$phone")) {
            this.phone = props.get("$phone").toString();
        } else {
            this.phone = "";
        }

        // Stays "" unless presence_details exists and contains url.
        this.currentUrl = "";
        if (userJSON.has("presence_details")) {
            JSONObject presence_details = userJSON.getJSONObject("presence_details");
            if (presence_details.has("url")) {
                this.currentUrl = presence_details.getString("url");
            }
        }

    }

    /**
     * Joins city, country and region in that order with ", ", skipping absent keys and values that
     * are literally "-"; $city "Kazan" and $region "Tatarstan" with no $country give "Kazan,
     * Tatarstan", and none of them gives "".
     */
    private void initGeo(JSONObject props) throws JSONException {
        String addres;
        String region;
        String state;

        if(props.has("$city")) {
            addres = props.getString("$city");
        } else {
            addres = "-";
        }

        if(props.has("$country")) {
            region = props.getString("$country");
        } else {
            region = "-";
        }

        if(props.has("$region")) {
            state = props.getString("$region");
        } else {
            state = "-";
        }
        StringBuilder sb = new StringBuilder();
        if(!addres.equals("-")) {
            sb.append(addres);
        }

        if(!region.equals("-")) {
            // A separator is added only once something has already been appended, so the result
            // never starts with ", ".
            if (!sb.toString().isEmpty()) {
                sb.append(", ");
            }
            sb.append(region);
        }
        if(!state.equals("-")) {
            if (!sb.toString().isEmpty()) {
                sb.append(", ");
            }
            sb.append(state);
        }

        this.geoLocation = sb.toString();
    }


    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }


    @Override
    public String getAvatar() {
         return this.avatar;
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public boolean isEmailUnsubscribed() {
        return isEmailUnsubscribed;
    }

    public void setEmailUnsubscribed(boolean emailUnsubscribed) {
        isEmailUnsubscribed = emailUnsubscribed;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getPresence() {
        return presence;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The anonymous icon is the default; the ANIMALS kind replaces it with an icon looked up by
     * the placeholder key.
     */
    public int getDrawableId()
    {
        int did = R.drawable.ic_anonymous;
        if (this.avatarType == AvatarType.ANIMALS.ordinal()) {
            did = Animals.getInstance().getDrawableId(this.animalName);
        } else if (this.avatarType == AvatarType.USER.ordinal()) {

        }
        return did;
    }
    public String getTimezoneOffset() {
        return timezoneOffset;
    }
}
