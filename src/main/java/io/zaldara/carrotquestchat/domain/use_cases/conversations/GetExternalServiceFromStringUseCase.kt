/*
 * Maps an external service name string to its ExternalServiceType, returning null for null or
 * unrecognised input.
 */
package io.zaldara.carrotquestchat.domain.use_cases.conversations

import io.zaldara.carrotquestchat.constants.ExternalServiceType
import java.util.Locale

class GetExternalServiceFromStringUseCase {
    fun execute(externalServiceStringValue: String?): ExternalServiceType? {
        if (externalServiceStringValue == null) return null
        // Lowercasing with Locale.ROOT keeps matching locale-independent, so "Telegram" or "VK"
        // match, while "whatsapp" without the _edna suffix gives null.
        return when (externalServiceStringValue.toLowerCase(Locale.ROOT)) {
            "telegram" -> ExternalServiceType.TG
            "whatsapp_edna" -> ExternalServiceType.WHATSAPP
            "facebook" -> ExternalServiceType.FB
            "vk" -> ExternalServiceType.VK
            "instagram" -> ExternalServiceType.INSTAGRAM
            "viber" -> ExternalServiceType.VIBER
            else -> null
        }
    }
}
