/*
 * Turns an incoming web-panel URL into the matching in-app screen. onStart first checks for a
 * logged-in account and sends the user to login if there is none. Otherwise it classifies the URL
 * with a fixed series of regexes, copies ids cut from the path into an Intent, records a
 * session-start analytics event, and asks the attached DeepLinksActivity to open the target
 * screen. attachView must be called before onStart, because view is dereferenced with !! when
 * choosing the activity class.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import android.content.Context
import io.zaldara.carrotquestchat.BuildConfig
import android.content.Intent
import android.os.Build
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.IntentKeys
import io.zaldara.carrotquestchat.db.Admin
import io.zaldara.carrotquestchat.sdk.Events
import io.zaldara.carrotquestchat.ui.activities.DeepLinksActivity
import io.zaldara.carrotquestchat.ui.activities.DialogsActivity
import io.zaldara.carrotquestchat.ui.activities.LoginActivity
import io.zaldara.carrotquestchat.ui.activities.MessagesFlutterActivity
import io.zaldara.carrotquestchat.ui.activities.ProfileAdminActivity
import io.zaldara.carrotquestchat.ui.activities.UserCardActivity
import io.zaldara_sdk.android.Carrot

class DeepLinksPresenter(private val context: Context) {
    /**
     * Cached lazily by checkAuth from the app component, then reused.
     */
    internal var app: CarrotApp? = null
    /**
     * Set by attachView and cleared by detachView; the safe calls turn navigation into a no-op
     * once it is null, except for the !! uses in startActivity.
     */
    private var view: DeepLinksActivity? = null

    fun attachView(view: DeepLinksActivity) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun onStart(data: String?) {
        if (!checkAuth()) {
            val intent = Intent(view, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            view?.openActivity(intent)
        } else {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val type = getTypeDeepLink(data)
            // For an unrecognised link the view is closed, but execution continues and
            // startActivity still opens LoginActivity with an empty intent.
            if (type == TypeDeepLink.UNDEFINED) view?.closeView()
            addParamsToIntent(intent, data, type)
            startActivity(intent, type)
        }
    }

    /**
     * Being logged in means the app exposes a non-null accountModel.
     */
    private fun checkAuth(): Boolean {
        if (app == null) app = CarrotApp.getInstance().appComponent.app
        return app?.accountModel != null
    }

    /**
     * Order matters because each regex must match the whole string. A link containing "/users/" is
     * classified as USER_CARD before any conversation pattern is tried.
     * ".../panel/42/conversations" matches DIALOGS only, while ".../panel/42/conversations/99"
     * fails DIALOGS and matches MESSAGES.
     */
    private fun getTypeDeepLink(data: String?): TypeDeepLink {
        if (data == null) return TypeDeepLink.UNDEFINED
        var regex = Regex(
            "(https://|http://)" + BuildConfig.HOST_DEEP_LINK + "/panel/.*/users/.*"
        )
        if (regex.matches(data)) return TypeDeepLink.USER_CARD
        regex = Regex(
            "(https://|http://)" + BuildConfig.HOST_DEEP_LINK + "/panel/.*/conversations"
        )
        if (regex.matches(data)) return TypeDeepLink.DIALOGS
        regex = Regex(
            "(https://|http://)" + BuildConfig.HOST_DEEP_LINK + "/panel/.*/conversations/.*"
        )
        if (regex.matches(data)) return TypeDeepLink.MESSAGES
        regex =
            Regex("(https://|http://)" + BuildConfig.HOST_DEEP_LINK + "/panel/account.*")
        // Any path under "/panel/account", such as "/panel/account/settings", counts as PROFILE.
        return if (regex.matches(data)) TypeDeepLink.PROFILE else TypeDeepLink.UNDEFINED
    }

    private fun addParamsToIntent(
        intent: Intent,
        data: String?,
        type: TypeDeepLink
    ) {
        // A null link adds no extras; getTypeDeepLink has already returned UNDEFINED for it.
        if (data == null) return
        when (type) {
            TypeDeepLink.USER_CARD -> {
                val id_APP = data.substring(
                    data.indexOf("panel/") + "panel/".length, data.indexOf("/users/")
                )
                var id_User = data.substring(data.indexOf("/users/") + "/users/".length)
                // Every slash is removed, not only a trailing one, so "7/" becomes "7" and "7/x"
                // becomes "7x".
                id_User =
                    if (id_User.contains("/")) id_User.replace("/", "") else id_User
                intent.putExtra(IntentKeys.APP_ID, id_APP)
                intent.putExtra(IntentKeys.ID_USER, id_User)
            }
            TypeDeepLink.DIALOGS -> {
                val id_APP = data.substring(
                    data.indexOf("panel/") + "panel/".length, data.indexOf("/conversations")
                )
                intent.putExtra(IntentKeys.APP_ID, id_APP)
            }
            TypeDeepLink.MESSAGES -> {
                val id_APP = data.substring(
                    data.indexOf("panel/") + "panel/".length, data.indexOf("/conversations")
                )
                // The remainder after "/conversations" begins with a slash, e.g. "/99", and the
                // slash removal on the next line leaves "99".
                var id_Conv = data.substring(data.indexOf("/conversations") + "/conversations".length)
                id_Conv = if (id_Conv.contains("/")) id_Conv.replace("/", "") else id_Conv
                intent.putExtra(IntentKeys.APP_ID, id_APP)
                // The same app id is stored under both APP_ID and ID_APP.
                intent.putExtra(IntentKeys.ID_APP, id_APP)
                intent.putExtra(IntentKeys.ID_CONVERSATION, id_Conv)
            }
            TypeDeepLink.PROFILE -> {}
            TypeDeepLink.UNDEFINED -> {}
        }
    }

    private fun startActivity(
        intent: Intent,
        type: TypeDeepLink
    ) {
        // The app id for analytics is "-" when no APP_ID extra was set (PROFILE and UNDEFINED),
        // and "" when the extra exists but reads as null.
        val id_APP: String = if (intent.hasExtra(IntentKeys.APP_ID)) {
            intent.getStringExtra(IntentKeys.APP_ID) ?: ""
        } else {
            "-"
        }
        when (type) {
            TypeDeepLink.USER_CARD -> {
                trackLaunchFromDeepLink("тап по ссылке на карточку лида", id_APP)
                // view!! throws if detachView ran before this point; the later view?. call only
                // guards the open itself.
                intent.setClass(view!!, UserCardActivity::class.java)
                view?.openActivity(intent)
            }
            TypeDeepLink.DIALOGS -> {
                trackLaunchFromDeepLink("тап по ссылке на список диалогов", id_APP)
                intent.setClass(view!!, DialogsActivity::class.java)
                view?.openActivity(intent)
            }
            TypeDeepLink.MESSAGES -> {
                trackLaunchFromDeepLink("тап по ссылке на диалог", id_APP)
                intent.setClass(view!!, MessagesFlutterActivity::class.java)
                view?.openActivity(intent)
            }
            TypeDeepLink.PROFILE -> {
                trackLaunchFromDeepLink("тап по ссылке на профиль", id_APP)
                intent.setClass(view!!, ProfileAdminActivity::class.java)
                view?.openActivity(intent)
            }
            // UNDEFINED opens the login screen without tracking an event.
            TypeDeepLink.UNDEFINED -> {
                intent.setClass(view!!, LoginActivity::class.java)
                view?.openActivity(intent)
            }
        }
    }

    /**
     * Configures the Carrot SDK on every call and then sends one session-start event. It includes
     * the app name, app id, platform, OS release, the admin's role and the entry method passed in
     * by startActivity.
     */
    private fun trackLaunchFromDeepLink(methodType: String, appId: String) {
        Carrot.setup(context, "YOUR_APP_ID", "YOUR_API_KEY")
        val params: HashMap<String, String> = HashMap()
        // Falls back to an empty name when the repository has no app for this id, including the
        // "-" placeholder id.
        val app_name: String = CarrotApp.getInstance().appComponent.appRepository.getApp(appId)?.app?.name ?: ""
        params["App"] = app_name
        params["app_id"] = appId
        params["платформа"] = "Android"
        val versionOS = Build.VERSION.RELEASE
        params["Версия ОС"] = versionOS
        val admin: Admin = CarrotApp.getInstance().appComponent.adminRepository.currentAdmin
        // Roles are checked in order: a super admin is reported as "superAdmin" even if isAdmin is
        // also true, and anyone who is neither is reported as "operator".
        val permission =
            if (admin.isASuperAdmin) "superAdmin" else if (admin.isAdmin) "admin" else "operator"
        params["permission"] = permission
        params["метод входа"] = methodType
        Events.getInstance()
            .track(
                "Старт сессии Мобильное приложение",
                appId,
                params
            )
    }

    /**
     * UNDEFINED covers both null links and links that match none of the patterns.
     */
    enum class TypeDeepLink {
        USER_CARD, DIALOGS, MESSAGES, PROFILE, UNDEFINED
    }
}
