/*
 * Turns each item from the source Observable into a Zoom meeting creation request through the
 * app's carrotService, using the given integration id and topic and ignoring the item itself. A
 * response with status 200 and a non-empty meeting id becomes a success holding a
 * ZoomMeetingEntity. Any other response becomes a failure with a bare Throwable. A stream error
 * becomes a failure with StartZoomMeetingException, so the returned stream signals failure through
 * Result and not through onError.
 */
package io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.ZoomMeetingEntity
import io.reactivex.Observable
import retrofit2.HttpException

fun <T> Observable<T>.startMeetingUseCase(djangoUserIntegrationId: String,topic:String) : Observable<Result<ZoomMeetingEntity>>{
    return Observable.defer {
        this.flatMap {
            CarrotApp.getInstance().getAppComponent().carrotService.createMeeting(djangoUserIntegrationId,topic)
                .map { x ->
                    if (x.meta.status == 200 && x.data.meetingData.id.isNotEmpty()) {
                        Result.success(x.data.meetingData.run {
                            // Inside run, this.topic is the topic from the response's meeting
                            // data, not the topic parameter.
                            ZoomMeetingEntity(uuid, id, hostId, this.topic, type, status, timezone,
                                createdAt, startUrl, joinUrl, password, h323Password, pstnPassword,
                                encryptedPassword)
                        })
                    } else {
                        Result.failure(Throwable())
                    }
                }
                .onErrorReturn {
                    // Network or parsing errors are not HttpException, so they carry code 0.
                    val code = if (it is HttpException) it.code() else 0
                    Result.failure(StartZoomMeetingException(code, it))
                }
        }
    }
}
