/*
 * Turns each repository integration query into an operator that runs it once for each upstream
 * item and emits the resulting list.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations

import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegration
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration
import io.zaldara.carrotquestchat.repository.IntegrationsRepository
import io.reactivex.Observable

/**
 * Upstream values only trigger the query, and repository errors reach the subscriber through
 * flatMap.
 */
fun <T> Observable<T>.getAppIntegrations(): Observable<List<AppIntegration>>
        = Observable.defer { flatMap { IntegrationsRepository.getInstance().getAppIntegrations() } }

/**
 * Works like the operator above, but uses the user integrations query.
 */
fun <T> Observable<T>.getDjangoUserIntegrations(): Observable<List<DjangoUserIntegration>>
        = Observable.defer { flatMap { IntegrationsRepository.getInstance().getDjangoUserIntegrations() } }

/**
 * Works like the operator above, but uses the full app integrations query.
 */
fun <T> Observable<T>.getFullAppIntegrations(): Observable<List<FullAppIntegration>>
        = Observable.defer { flatMap { IntegrationsRepository.getInstance().getFullAppIntegrations() } }
