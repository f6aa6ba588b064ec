/*
 * Applies a real-time batch of admin presence entries. For each entry it sets that admin's
 * presence and stores the preferred presence mode on the current app record. An entry takes effect
 * only when its admin is already stored and the event's appId equals the current app's id. A
 * JSONException ends the loop at the failing entry, and updates made for earlier entries stay
 * saved.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.Presence;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.AppPojo;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminPrefPresenceChanged implements IRtsMessage {


    private JSONArray jsonArray;
    private AdminRepository adminRepository;
    private String appId;
    private CarrotApp app;

    public AdminPrefPresenceChanged(String appId, JSONArray jsonArray, AdminRepository adminRepository, CarrotApp app) {
        this.adminRepository = adminRepository;
        this.jsonArray = jsonArray;
        this.appId = appId;
        this.app = app;
    }

    @Override
    public void process() {
        try {
            for(int i =0; i < jsonArray.length(); i++){
                JSONObject jsonData = jsonArray.getJSONObject(i);

                //status
                String status = "";
                if(jsonData.has("presence")){
                    status = jsonData.getString("presence");
                }
                // The preferred presence defaults to ONLINE, and matching ignores case. "Offline"
                // gives OFFLINE, "AUTO" gives AUTO, and an unknown value such as "away", or a
                // missing key, leaves ONLINE.
                Presence   prefPresence=    Presence.ONLINE;
                if(jsonData.has("presence_pref_changed")){
                    String prefPresenceValue = jsonData.getString("presence_pref_changed");
                    if("online".equals(prefPresenceValue.toLowerCase())){
                        prefPresence=    Presence.ONLINE;
                    }else if ("offline".equals(prefPresenceValue.toLowerCase())){
                        prefPresence=    Presence.OFFLINE;
                    }else if ("auto".equals(prefPresenceValue.toLowerCase())){
                        prefPresence=    Presence.AUTO;
                    }
                }

                //admin id
                if(jsonData.has("admin")){
                    String adminId = jsonData.getString("admin");
                    Admin admin = adminRepository.getBy(adminId);

                    //update admins
                    if(admin != null && appId.equals(app.getAppId())){
                        admin.setPresence(status);
                        adminRepository.update(admin);

                        // обновим наше предпочитаемое прекенс
                        AppRepository appRepository = CarrotApp.getInstance().getAppComponent().getAppRepository();
                        if (appRepository != null) {
                            AppPojo appPojo = app.getApp().getApp();
                            appPojo.prefPresence = prefPresence;
                            appRepository.updateApp(appPojo);
                        }

                    }
                }

            }
        } catch (JSONException e) {
            // The error is reported three ways: sent to the exception log, logged as text, and
            // printed.
            Log.ex(e);
            Log.e("Change status RTS JSONException: ", e.toString());
            e.printStackTrace();
        }
    }
}
