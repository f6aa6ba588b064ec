/*
 * Integration name constants; the WhatsApp key carries a suffix beyond the plain name.
 */
package io.zaldara.carrotquestchat.constants

const val WHATSAPP = "whatsapp_edna"
const val ZOOM = "zoom"
const val CALENDLY = "calendly"
