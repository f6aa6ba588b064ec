/*
 * Applies a real-time batch of admin presence updates to admins that are already stored, and only
 * when the event's appId matches the current app. Both "presence" and "admin" are required in
 * every entry. A missing key throws a JSONException that ends the loop, so later entries are
 * skipped while earlier ones stay saved.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.repository.AdminRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminPresenceChanged implements IRtsMessage {


    private JSONArray jsonArray;
    private AdminRepository adminRepository;
    private String appId;
    private CarrotApp app;

    public AdminPresenceChanged(String appId, JSONArray jsonArray, AdminRepository adminRepository, CarrotApp app) {
        this.adminRepository = adminRepository;
        this.jsonArray = jsonArray;
        this.appId = appId;
        this.app = app;
    }

    @Override
    public void process() {
        try {
            for(int i =0; i < jsonArray.length(); i++){

                //status
                JSONObject jsonData = jsonArray.getJSONObject(i);
                String status = jsonData.getString("presence");

                //admin id
                String adminId = jsonData.getString("admin");
                Admin admin = adminRepository.getBy(adminId);

                //update admins
                if(admin != null && appId.equals(app.getAppId())){
                    admin.setPresence(status);
                    adminRepository.update(admin);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
