/*
 * Resolves WhatsApp integrations from streams of app integration lists. getWhatsAppIntegrationId
 * maps a conversation's external id to the id of the matching "whatsapp_edna" integration, and
 * hasWhatsAppIntegrationId reports whether any such integration exists. Both rely on
 * settingsHasPhone, which parses an integration's JSON settings and compares the account phone.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.whatsapp_templates

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration
import io.reactivex.Observable

fun Observable<List<FullAppIntegration>>.getWhatsAppIntegrationId(externalId: String): Observable<String> {
    // externalId must contain ':', and the phone is the text before the first one, so
    // "79001234567:abc" gives "79001234567". This runs when the function is called, not on
    // subscribe, so a missing colon throws at once.
    val phoneFromExternalId = externalId.substring(0, externalId.indexOf(":"))

    return Observable.defer {
        flatMap {
            val integration = it.firstOrNull { integration ->
                integration.type == "whatsapp_edna" && settingsHasPhone(
                    phoneFromExternalId, integration.settings
                )
            }

            if (integration != null) {
                // Takes the "whatsapp_edna" entry whose settings matched.
                val whatsApp = integration
                Observable.just(whatsApp.id.toString())
            } else {
                // Emitting nothing means a list with no matching entry produces no id at all,
                // rather than an error or placeholder.
                Observable.empty<String>()
            }
        }
    }
}

fun Observable<List<FullAppIntegration>>.hasWhatsAppIntegrationId(): Observable<Boolean> = Observable.defer {
    flatMap {
        Observable.just(it.any { integration -> integration.type == "whatsapp_edna" })
    }
}

fun settingsHasPhone(phone: String, settingsStr: String): Boolean {
    val jsonSettings: Map<String, Any> = Gson().fromJson(settingsStr, object : TypeToken<Map<String, Any>>() {}.type)
    // A match needs account_phone to be a JSON string equal to phone, because Gson turns a JSON
    // number into a Double, which never equals a String.
    return jsonSettings.containsKey("account_phone") && jsonSettings["account_phone"] == phone
}
