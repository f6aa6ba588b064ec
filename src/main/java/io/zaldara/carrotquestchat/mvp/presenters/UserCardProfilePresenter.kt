/*
 * Presents a user card's email, phone and name. Tap, long-tap and edit events become IUserCard
 * actions, and each save runs a change use case on the IO scheduler, with the result handled on
 * the Android main thread. Every save and call subscription goes into one CompositeDisposable.
 * detachView disposes it before dropping the view, so every later view call is a no-op. onCall
 * reads the user from the repository, derives their local time and checks for night, then either
 * shows a warning or places the call.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.domain.use_cases.user_card.changeEmail
import io.zaldara.carrotquestchat.domain.use_cases.user_card.changeName
import io.zaldara.carrotquestchat.domain.use_cases.user_card.changePhone
import io.zaldara.carrotquestchat.domain.use_cases.user_card.checkNight
import io.zaldara.carrotquestchat.domain.use_cases.user_card.getLocalTime
import io.zaldara.carrotquestchat.ui.views.interfaces.IUserCard
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class UserCardProfilePresenter(var view: IUserCard?) {
    /**
     * Once disposed by detachView, this container disposes anything added later instead of letting
     * it run.
     */
    private val compositeDisposable = CompositeDisposable()

    fun onClickEmail() {
        view?.shareEmail()
    }

    fun onClickEditEmail() {
        view?.setEditableModEmail(true)
    }

    fun onSaveEmail(userId: String, email: String, appId: String) {
        // take(1) keeps only the first emission from changeEmail, so the success flag is read once
        // and the stream then completes.
        compositeDisposable.add(Observable.just(true).changeEmail(email, userId, appId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({ result ->
                    if (result)
                        view?.updateSavedEmail(email)
                },
                        { error ->
                            view?.showErrorSaveEmail()
                        }))
        // Edit mode turns off at once, before the save finishes, and the outcome is shown later
        // through updateSavedEmail or showErrorSaveEmail.
        view?.setEditableModEmail(false)
    }

    fun onLongClickEmail() {
        view?.copyEmail()
    }

    fun onClickPhone() {
        view?.callToPhone()
    }

    fun onClickEditPhone() {
        view?.setEditableModPhone(true)
    }

    fun onSavePhone(userId: String, phone: String, appId: String) {
        compositeDisposable.add(Observable.just(true).changePhone(phone, userId, appId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({ result ->
                    if (result)
                        // Same flow as onSaveEmail: a false result changes nothing on screen, and
                        // only true shows the new phone.
                        view?.updateSavedPhone(phone)
                },
                        { error ->
                            view?.showErrorSavePhone()
                        }))
        view?.setEditableModPhone(false)
    }

    fun onLongClickPhone() {
        view?.copyPhone()
    }

    fun onClickEditName() {
        view?.setEditableModName(true)
    }

    fun onSaveName(userId: String, name: String, appId: String) {
        compositeDisposable.add(Observable.just(true).changeName(name, userId, appId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({ result ->
                    if (result) {
                        // On success the stored user record is also rewritten with the new name,
                        // read and updated through userRepository on the main thread, before the
                        // view shows it.
                        val user = CarrotApp.getInstance().appComponent.userRepository.getUser(userId)
                        user.name = name
                        CarrotApp.getInstance().appComponent.userRepository.update(user)
                        view?.updateSavedName(name)
                    }
                },
                        { error ->
                            view?.showErrorSaveName()
                        }))
        view?.setEditableModName(false)
    }

    fun detachView() {
        // The isDisposed check skips disposing again when detachView is called a second time.
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
        this.view = null
    }

    fun onCall(userId: String, phoneNumber: String) {
        // The user is read synchronously here, and the same object is captured for the timezone
        // check in the result callback.
        val user = CarrotApp.getInstance().appComponent.userRepository.getUser(userId)
        compositeDisposable.add(
                user.let { Observable.just(it) }
                        .getLocalTime()
                        .checkNight()
                        .subscribe({
                            // The night alert needs both a true result from checkNight and a
                            // non-empty timezoneOffset, so a night result for a user without an
                            // offset still places the call directly.
                            if (it && !user.timezoneOffset.isNullOrEmpty())
                                view?.showNightAlert(phoneNumber, user)
                            else
                                view?.call(phoneNumber)
                        }, {
                            // On error the failure is logged and the call starts directly.
                            Log.e(javaClass.name, it.toString())
                            view?.call(phoneNumber)
                        }))
    }

}
