/*
 * Handles a tag-removed event by stripping the named tag from the dialogs and from the app
 * repository, both keyed by the current app id.
 */
package io.zaldara.carrotquestchat.http.messages

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.repository.DialogRepository
import org.json.JSONObject

class TagRemovedFromApp(val jsonMessage: JSONObject, val dialogRepository: DialogRepository): IRtsMessage {
    override fun process() {
        val appId = CarrotApp.getInstance().appComponent.app.appId;

        // Without a "tag" key the message is ignored.
        if (jsonMessage.has("tag")){
            val tagName = jsonMessage.getString("tag")

            dialogRepository.removeTagFromDialogs(appId,tagName)
            CarrotApp.getInstance().appComponent.appRepository.removeTagByName(appId,tagName)
        }
    }
}
