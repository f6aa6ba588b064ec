/*
 * Callbacks that show the template list for an integration id, or a template preview.
 */
package io.zaldara.carrotquestchat.mvp.views.whatsapptemplates

interface IWhatsAppTemplatesView {
    fun showList(integrationId: String)
    fun showTemplatePreview()
}
