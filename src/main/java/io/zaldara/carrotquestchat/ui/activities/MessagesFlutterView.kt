/*
 * Contract that MessagesFlutterActivity implements to show toolbar contact details, pick
 * attachments, open images, open user cards and navigate back.
 */
package io.zaldara.carrotquestchat.ui.activities

import io.reactivex.Observer
import java.io.File

interface MessagesFlutterView {
    fun startAttachSending(observer: Observer<File>)
    fun openImage(path: String)
    fun updateUserName(userName: String)
    fun updateUserStatus(status: String)
    fun updateUserAvatar(avatar: String)
    fun updateUserAvatar(color: Int, drawable: Int)
    fun updateAssignee(assignee: String)
    fun onBack()
    fun openUserCard(userId: String, appId: String)
}
