/*
 * Handles a conversation assignment event. If the dialog is not stored locally, the whole dialog
 * is loaded from the server and the event payload is not used. Otherwise the assignee id is set or
 * cleared, and the assignee admin is taken from the local store. That admin is built from the
 * event payload and inserted when it is missing and the event belongs to the current app.
 */
package io.zaldara.carrotquestchat.http.messages;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationAssigned implements IRtsMessage {
    private JSONObject jsonMessage;
    private DialogRepository dialogRepository;
    private AdminRepository adminRepository;
    private String appId;
    private CarrotApp app;

    public ConversationAssigned(String appId, JSONObject jsonMessage,
                                DialogRepository dialogRepository, AdminRepository adminRepository, CarrotApp app) {
        this.dialogRepository = dialogRepository;
        this.jsonMessage = jsonMessage;
        this.appId = appId;
        this.adminRepository = adminRepository;
        this.app = app;
    }

    @Override
    public void process(){
        try {

            String suid = jsonMessage.getString("conversation");
            Dialog dialog = dialogRepository.getBy(suid);
            if(dialog == null){
                //обновим диалог с сервера
                dialogRepository.loadDialog(appId,suid, false,null);
            } else {
                // An absent assignee, or one whose string form is "null", clears the assignee id.
                // Any other value must be an object with an id, or getJSONObject throws and the
                // dialog is not updated.
                if(jsonMessage.has("assignee") && !"null".equals(jsonMessage.getString("assignee"))) {
                    dialog.getDialog().setAssigneeId(jsonMessage.getJSONObject("assignee").getString("id"));

                    Admin admin = adminRepository.getBy(dialog.getDialog().getAssigneeId());
                    if (admin == null  && appId.equals(app.getAppId())) {
                        admin = new Admin(jsonMessage.getJSONObject("assignee"));
                        adminRepository.insert(admin);
                    }

                    // admin can still be null here, for example when the event's appId differs
                    // from the current app and the admin is not stored.
                    dialog.setAssignee(admin);

                } else {
                    dialog.getDialog().setAssigneeId(null);
                }

                // This runs for both branches. Only the DialogPojo part is handed to the
                // repository.
                dialogRepository.update(dialog.getDialog());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
