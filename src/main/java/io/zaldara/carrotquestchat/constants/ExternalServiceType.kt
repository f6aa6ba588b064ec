/*
 * Six external service identifiers, used by their enum names.
 */
package io.zaldara.carrotquestchat.constants

enum class ExternalServiceType {
    FB, VK, TG, INSTAGRAM, VIBER, WHATSAPP
}
