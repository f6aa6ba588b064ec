/*
 * Two operators emit, for each upstream item, whether a Calendly integration is present: one
 * checks app integrations by name, and the other checks Django user integrations by type.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly

import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegration
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration
import io.reactivex.Observable
import io.reactivex.Observable.defer

fun <T> Observable<T>.hasCalendlyAppIntegration(appIntegrations: List<AppIntegration>?): Observable<Boolean> =
    defer {
        // The upstream value is ignored and the answer comes only from the captured list; for
        // example, items named "slack" and "calendly" give true.
        flatMap {
            Observable.just(
                if (!appIntegrations.isNullOrEmpty()) {
                    val calendlyIntegration = appIntegrations.find {
                        it.name == "calendly"
                    }
                    calendlyIntegration != null
                } else {
                    false
                }
            )
        }
    }

fun Observable<List<DjangoUserIntegration>>.hasCalendlyDjangoUserIntegration(): Observable<Boolean> =
    defer {
        flatMap {
            Observable.just(
                if (!it.isNullOrEmpty()) {
                    val calendlyUserIntegration = it.find {
                        it.type == "calendly"
                    }
                    calendlyUserIntegration != null
                } else {
                    false
                }
            )
        }
    }
