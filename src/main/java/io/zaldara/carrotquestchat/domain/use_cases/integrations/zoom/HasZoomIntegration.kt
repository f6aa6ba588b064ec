/*
 * Reports whether a Zoom integration exists, emitting one Boolean for each upstream item.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom

import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration
import io.reactivex.Observable

/**
 * Upstream values are ignored, and the answer comes from the list passed at call time. A null or
 * empty list gives false.
 */
fun <T> Observable<T>.hasZoomAppIntegration(
    appIntegrations: List<FullAppIntegration>?,
): Observable<Boolean> = Observable.defer {
    flatMap {
        Observable.just(
            !appIntegrations.isNullOrEmpty() && appIntegrations.any { it.type == "zoom" }
        )
    }
}

fun Observable<List<DjangoUserIntegration>>.hasZoomDjangoUserIntegration(): Observable<Boolean> = Observable.defer {
    // An empty list emits false.
    flatMap {
        Observable.just(
            it.any { integration ->
                integration.type == "zoom"
            }
        )
    }
}
