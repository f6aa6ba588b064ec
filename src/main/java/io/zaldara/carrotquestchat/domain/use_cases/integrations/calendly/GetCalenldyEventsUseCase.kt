/*
 * Turns each upstream emission into a request for the event types of one Calendly integration, and
 * emits the outcome as a Result instead of an error. Successful responses are mapped into
 * CalendlyEvent objects tagged with the requested integration id. HTTP failures become
 * CalendlyEventsError, and other failures pass through unchanged.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.CalendlyEvent
import io.zaldara.carrotquestchat.http.models.integrations.calendly.CalendlyEventsListResponse
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.Observable.defer
import kotlin.Result
import retrofit2.HttpException

fun <T> Observable<T>.getCalendlyEvents(integrationId: String): Observable<Result<ArrayList<CalendlyEvent>?>> =
    defer {
        // One request is made per upstream item, and the upstream value itself is ignored.
        flatMap {
            CarrotApp.getInstance().appComponent.carrotService.getCalendlyEvents(integrationId)
                .doOnError {
                    // This sits before map and onErrorReturn, so it logs only failures from the
                    // service call, not failures raised while mapping.
                    Log.e("getCalendlyEvents()", it)
                }
                .map { res: CalendlyEventsListResponse ->
                    if (res?.meta?.status == 200 && res?.data != null) {
                        val list = arrayListOf<CalendlyEvent>()
                        // Entries keep response order, missing attributes become null fields, and
                        // every event gets the integrationId argument.
                        res?.data?.forEach { calendlyEventDto ->
                            list.add(
                                CalendlyEvent(
                                    id = calendlyEventDto.id,
                                    type = calendlyEventDto.type,
                                    name = calendlyEventDto.attributes?.name,
                                    active = calendlyEventDto.attributes?.active,
                                    createdAt = calendlyEventDto.attributes?.createdAt,
                                    updatedAt = calendlyEventDto.attributes?.updatedAt,
                                    slug = calendlyEventDto.attributes?.slug,
                                    url = calendlyEventDto.attributes?.url,
                                    description = calendlyEventDto.attributes?.description,
                                    duration = calendlyEventDto.attributes?.duration,
                                    location = calendlyEventDto.attributes?.location,
                                    integrationId = integrationId
                                )
                            )
                        }
                        Result.success(
                            list
                        )
                    } else {
                        Result.success(null)
                    }

                }
                .onErrorReturn {
                    // Turns the error into an emitted value so the stream completes normally; for
                    // example, an HTTP 404 becomes Result.failure(CalendlyEventsError(404,
                    // message)).
                    if (it is HttpException) {
                        Result.failure(
                            CalendlyEventsError(
                                code = it.code(),
                                mess = it.message()
                            )
                        )
                    } else {
                        Result.failure(it)
                    }
                }
        }
    }
