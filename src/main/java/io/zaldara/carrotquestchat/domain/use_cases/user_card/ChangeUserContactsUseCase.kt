/*
 * Three extensions each send one request per upstream item, changing a single user property
 * ($email, $phone or $name) for the given app and user, and emit true only when the response
 * status is 200.
 */
package io.zaldara.carrotquestchat.domain.use_cases.user_card

import io.zaldara.carrotquestchat.app.CarrotApp
import io.reactivex.Observable

/**
 * Any other status, such as 400, emits false rather than an error, so callers must check the
 * value; failures of the request itself still arrive as errors.
 */
fun <T : Any> Observable<T>.changeEmail(email: String, userId: String, appId: String): Observable<Boolean> {
    return Observable.defer {
        this.flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService()
                .changeUserProp(appId, userId, "\$email", email)
                .flatMap { Observable.just(it.status == 200) }
        }
    }
}

fun <T : Any> Observable<T>.changePhone(phone: String, userId: String, appId: String): Observable<Boolean> {
    return Observable.defer {
        this.flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService()
                .changeUserProp(appId, userId, "\$phone", phone)
                .flatMap { Observable.just(it.status == 200) }
        }
    }
}

fun <T : Any> Observable<T>.changeName(name: String, userId: String, appId: String): Observable<Boolean> {
    return Observable.defer {
        this.flatMap {
            CarrotApp.getInstance().appComponent.getCarrotService()
                .changeUserProp(appId, userId, "\$name", name)
                .flatMap { Observable.just(it.status == 200) }
        }
    }
}
