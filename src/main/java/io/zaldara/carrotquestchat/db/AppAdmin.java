/*
 * Immutable pair of an app id and an admin id, stored as one row of the AppAdmin table that links
 * an admin to an app.
 */
package io.zaldara.carrotquestchat.db;

public class AppAdmin {

    private final String appId;

    private final String adminId;

    public AppAdmin(String appId, String adminId) {
        this.appId = appId;
        this.adminId = adminId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdminId() {
        return adminId;
    }

}
