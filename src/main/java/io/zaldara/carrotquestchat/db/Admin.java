/*
 * Holds one admin's identity, display and permission data as a chat user. An admin can be built
 * from explicit values, from an AdminResponse, or from a JSONObject that supplies defaults for
 * missing keys. Presence is the only field that can change after construction. The two permission
 * checks compare the permissions text against fixed words, ignoring case.
 */
package io.zaldara.carrotquestchat.db;

import com.stfalcon.chatkit.commons.models.IUser;

import io.zaldara.carrotquestchat.http.models.extended_info.AdminResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Admin implements IUser {
    private final String id;
    private final String name;
    private final String avatar;
    private final String type;
    private final String internalName;
    private final String permissions;
    /**
     * Not final, unlike the other fields, so setPresence can update it in place.
     */
    private String presence;

    public Admin(String id, String name, String presence, String avatar, String type, String internalName, String permissions) {
        this.id = id;
        this.name = name;
        this.presence = presence;
        this.avatar = avatar;
        this.type = type;
        this.internalName = internalName;
        this.permissions = permissions;
    }

    public Admin(AdminResponse data) {
        id = data.getId();
        this.name = data.getName();
        this.presence = data.getPresence();
        this.avatar = data.getAvatar();
        this.type = data.getType();
        this.internalName = data.getNameInternal();
        this.permissions = data.getPermissions();
    }

    /**
     * Missing optional keys get defaults: id "0", presence "offline", and empty text for type,
     * internal name and permissions. Name and avatar are required, and getString throws
     * JSONException if either is absent. For example, {"name":"A","avatar":"x"} yields id "0",
     * type "" and presence "offline".
     */
    public Admin(JSONObject data) throws JSONException {
        if (data.has("id")) this.id = data.getString("id");
        else this.id = "0";
        this.name = data.getString("name");
        this.avatar = data.getString("avatar");
        if (data.has("type")) this.type = data.getString("type");
        else this.type = "";
        if (data.has("presence")) this.presence = data.getString("presence");
        else this.presence = "offline";
        if (data.has("name_internal")) this.internalName = data.getString("name_internal");
        else this.internalName = "";
        if (data.has("permissions")) this.permissions = data.getString("permissions");
        else this.permissions = "";

    }

    public String getAvatar() {
        return avatar;
    }

    public String getPresence() {
        return presence;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public String getName() {
        return name;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPermissions() {
        return permissions;
    }

    /**
     * Lowercases before comparing, so "Admin" and "ADMIN" both count; null permissions give false.
     */
    public boolean isAdmin() {
        return permissions != null && permissions.toLowerCase().equals("admin");
    }

    /**
     * Requires the exact word "superadmin" in any case, so a superadmin is not reported by isAdmin
     * and the reverse.
     */
    public boolean isASuperAdmin() {
        return permissions != null && permissions.toLowerCase().equals("superadmin");
    }

}
