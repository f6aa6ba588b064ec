/*
 * Decides the first screen at app launch and, when an account is present, sets up the chat SDK.
 * onStart sends the user to login or onboarding when there is no account model; otherwise startApp
 * subscribes to the stored app list and, separately, asks the repository to reload that list from
 * the server. The reload side sets the shared flags inError and appsLoaded. The list subscriber
 * reads those flags together with isStarted to choose the error, empty, messages or dialogs
 * screen. onDestroy drops the view and disposes both subscription groups, so it must be the last
 * call.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.Context
import android.content.Intent
import android.os.Build
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.SharedPrefKeys
import io.zaldara.carrotquestchat.core.utils.FacebookLogger
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.db.Admin
import io.zaldara.carrotquestchat.db.App
import io.zaldara.carrotquestchat.models.AccountModel
import io.zaldara.carrotquestchat.repository.AppRepository
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.LaunchActivity
import io.zaldara_sdk.android.Carrot
import io.zaldara_sdk.android.models.UserProperty
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.util.HashMap
import java.util.concurrent.TimeUnit

class LaunchPresenter(private var view: LaunchActivity?) {
    private val TAG = "LaunchPresenter"
    /**
     * Holds the reload request. It is kept apart from compositeStartDisposable so the list
     * subscription can be disposed on its own, once a screen opens or on a 401, without touching
     * the reload.
     */
    private val compositeDisposable = CompositeDisposable()
    private val compositeStartDisposable = CompositeDisposable()
    /**
     * Set when the list subscriber opens the error, messages or dialogs screen. After that, the
     * next list emission only tears down the list subscription.
     */
    private var isStarted = false
    private var inError = false
    /**
     * Set by the first successful SDK setup response, so the delayed auth and session event run
     * once per presenter.
     */
    var isInit = false
    private var appsLoaded = false

    fun onStart(intent: Intent) {
        FacebookLogger.enterTheApp()
        // Without an account, or before the application object exists, there is nothing to load.
        // The SHOW_ONBOARDING preference then picks login (when true) or onboarding.
        if (accountModelIsNull()) {
            if (isShowOnBoarding) {
                view?.openLoginActivity()
            } else {
                view?.openOnBoardingActivity()
            }
        } else {
            startApp(intent)
        }
    }

    fun onDestroy() {
        view = null
        // A disposed CompositeDisposable disposes anything added later, so this presenter cannot
        // start again after onDestroy.
        compositeStartDisposable.dispose()
        compositeDisposable.dispose()

    }


    private fun accountModelIsNull(): Boolean {
        return CarrotApp.getInstance() == null || CarrotApp.getInstance().accountModel == null
    }

    private val isShowOnBoarding: Boolean
        get() = SharedPreferences.getBoolean(view, SharedPrefKeys.SHOW_ONBOARDING)

    /**
     * Two streams cooperate here. reloadAppsList sets appsLoaded and inError, and the next list
     * emission reads them to decide where to go. An empty list before the load waits for it.
     */
    private fun startApp(intent: Intent) {
        val appRepository: AppRepository = CarrotApp.getInstance().appComponent.appRepository
        compositeStartDisposable.add(appRepository.allAppsObservable
                .subscribe({ carrotApps: List<App?>? ->
                    if (isStarted) {
                        // Any emission after a screen has opened ends the list subscription from
                        // inside its own consumer.
                        compositeStartDisposable.dispose()
                    } else if (inError) {
                        isStarted = true
                        view?.showError()
                    } else if ((carrotApps == null || carrotApps.isEmpty()) && appsLoaded) {
                        view?.openEmptyActivity()
                    } else if (!carrotApps.isNullOrEmpty()) {
                        isStarted = true
                        // A launch intent carrying both app_id and conversation_id goes straight
                        // to that conversation and skips initSdk. Any other launch sets up the SDK
                        // and opens the dialog list.
                        if (intent.hasExtra("app_id") && intent.hasExtra("conversation_id")) {
                            val appId = intent.getStringExtra("app_id")
                            val conversationId = intent.getStringExtra("conversation_id")
                            view?.openMessagesActivity(appId, conversationId)
                        } else {
                            initSdk()
                            view?.openDialogsActivity()
                        }
                    }
                }) { throwable: Throwable -> Log.e(TAG, throwable.toString()) })

        // The reload reports only through its side effects. The empty error consumer in subscribe
        // keeps an error from reaching RxJava's global handler after doOnError has run.
        compositeDisposable.add(
                appRepository.reloadAppsList()
                        .doOnError { throwable: Throwable ->
                            if (throwable is HttpException) {
                                Log.e(TAG, throwable.toString())
                                if (throwable.code() == 401) {
                                    // Unauthorized: clear the stored session and go back to login
                                    if (!compositeStartDisposable.isDisposed) compositeStartDisposable.dispose()
                                    SharedPreferences.saveString(view, "auth_token", "")
                                    SharedPreferences.saveString(view, "email", "")
                                    SharedPreferences.saveString(view, "id", "")
                                    SharedPreferences.saveString(view, "appId", "")
                                    view?.openLoginActivity()
                                } else {
                                    inError = true
                                    view?.showError()
                                }
                            } else if (!isStarted) {
                                // No answer at all (server down, no connection) and no cached list opened a screen.
                                inError = true
                                view?.showError()
                            }
                            // Set on every error path, so a list subscriber that is still live
                            // treats an empty list as final.
                            appsLoaded = true
                        }
                        // Saving an empty list over an empty cache changes no row, so the database emits nothing more: route here.
                        .doOnNext { apps: List<App> -> appsLoaded = true; if (apps.isEmpty() && !isStarted) view?.openEmptyActivity() }
                        // Errors are handled in doOnError above.
                        .subscribe({ }, { }))
    }

    private fun initSdk() {
        // Captured by the callbacks below. Because setup uses view!!, initSdk must run while the
        // presenter still holds its view.
        val accountModel: AccountModel = CarrotApp.getInstance().accountModel
        if (!Carrot.isInit()) Carrot.setup(view!!, "YOUR_CARROT_API_KEY", "YOUR_CARROT_APP_ID", object : Carrot.Callback<Boolean> {
            override fun onResponse(aBoolean: Boolean) {
                // Only the first setup response goes on to schedule auth and tracking; later
                // responses are ignored.
                if (!isInit) {
                    isInit = true
                    // delay(long, TimeUnit) uses RxJava's computation scheduler by default. The
                    // block below therefore runs there about three seconds later, not on the main
                    // thread.
                    Single.just(true).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .delay(3, TimeUnit.SECONDS)
                            .subscribe { b: Boolean ->
                                if (Carrot.isInit() && aBoolean) {
                                    Carrot.auth(accountModel.id, "YOUR_CARROT_USER_AUTH_KEY", object : Carrot.Callback<Boolean> {
                                        override fun onResponse(aBoolean: Boolean) {
                                            Carrot.auth(accountModel.id, "YOUR_CARROT_USER_AUTH_KEY")
                                            Carrot.setUserProperty(UserProperty("\$email", accountModel.email))
                                        }

                                        override fun onFailure(throwable: Throwable) {}
                                    })
                                }
                                val params = HashMap<String?, String?>()
                                // Falls back to an empty name when the application, its app or
                                // that app's name is null.
                                val appName = CarrotApp.getInstance()?.app?.app?.name ?: ""
                                params["App"] = appName
                                params["app_id"] = CarrotApp.getInstance().appId
                                params["платформа"] = "Android"
                                params["Версия ОС"] = Build.VERSION.RELEASE
                                val currentAdmin: Admin = CarrotApp.getInstance().appComponent.adminRepository.currentAdmin
                                // Super-admin is checked before admin, so a user with both flags
                                // is reported as superAdmin. A user with neither flag is reported
                                // as operator.
                                val permissions = if (currentAdmin.isASuperAdmin) "superAdmin" else if (currentAdmin.isAdmin) "admin" else "operator"
                                params["permission"] = permissions
                                params["метод входа"] = "тап по иконке приложения"
                                Events.getInstance().track("Старт сессии Мобильное приложение", CarrotApp.getInstance().appId, params)
                            }
                }
            }

            // A setup failure is dropped: no auth runs and no session event is tracked.
            override fun onFailure(throwable: Throwable) {}
        })
    }


}
