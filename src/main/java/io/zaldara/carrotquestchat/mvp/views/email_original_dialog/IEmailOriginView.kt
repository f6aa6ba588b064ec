/*
 * Callbacks for a dialog showing an email's headers and body: loader and error, sender, recipient
 * and message id each set or hidden, subject, body, and closing.
 */
package io.zaldara.carrotquestchat.mvp.views.email_original_dialog

interface IEmailOriginView {
    fun showLoader()
    fun hideLoader()
    fun showError()
    fun updateSender(sender: String)
    fun hideSender()
    fun updateRecipient(recipient: String)
    fun hideRecipient()
    fun updateSubject(subject: String)
    fun updateBody(body: String)
    fun updateMessageId(messageId: String)
    fun hideMessageId()
    fun close()
}
