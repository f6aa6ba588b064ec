/*
 * Moves per-app notification settings between the local database, a Flutter entry point and two
 * preference flags. Settings come from one of two places. The first is two DAOs, where a settings
 * row is joined with day rows into one entity. The second is a headless Flutter engine that sends
 * JSON back over a method channel; that JSON is parsed, written to the database through
 * saveNotificationsSettings and then emitted. Both preference flags default to true and are only
 * ever switched to false.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings

import android.content.Context
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.db.notifications_settings.DayNotificationsSettings
import io.zaldara.carrotquestchat.db.notifications_settings.NotificationsSettings
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.DayEntity
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.NotificationsSettingsEntity
import io.zaldara.carrotquestchat.domain.entities.notifications_settings.WeekEntity
import io.zaldara.carrotquestchat.utils.flutter.getParamsForExecuteDartEntryPoint
import io.zaldara.carrotquestchat.utils.views.CHANNEL
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

private const val TAG = "NotificationsSettingsUseCase"

class NotificationsSettingsUseCase {

    companion object {
        /**
         * Reads the settings row for appId, then reads the day rows and turns each into a
         * DayEntity, building one NotificationsSettingsEntity. firstOrError keeps only the first
         * combined result, so a source that emits nothing ends in a NoSuchElementException error
         * rather than an empty success.
         */
        fun getCurrentNotificationsSettings(appId: String): Single<NotificationsSettingsEntity> =
            CarrotApp.getInstance().appComponent.db.notificationsSettingsDao()
                .getCurrentNotificationsSettings(appId).toObservable()
                .doOnError {
                    Log.d(TAG, it.toString())
                }
                .flatMap { settingsDb ->
                    CarrotApp.getInstance().appComponent.db.dayNotificationsSettingsDao()
                        .getDays().toObservable()
                        .doOnError {
                            Log.d(TAG, it.toString())
                        }
                        .flatMap { daysDb ->
                            val daysSettings = daysDb.map { settings ->
                                DayEntity(
                                    settings.name,
                                    settings.startTime,
                                    settings.endTime,
                                    settings.isEnabled
                                )
                            }.toList()
                            val weekEntity = WeekEntity(ArrayList(daysSettings))

                            Observable.just(
                                NotificationsSettingsEntity(
                                    settingsDb.id,
                                    settingsDb.appId,
                                    settingsDb.type,
                                    weekEntity
                                )
                            )
                        }
                }.firstOrError()

        /**
         * Starts a fresh FlutterEngine, runs the named Dart entry point and returns a
         * BehaviorSubject at once; a value arrives only later, when Dart calls back. The subject
         * never completes. Because it is a BehaviorSubject, a subscriber that arrives after the
         * callback still receives the last settings.
         */
        fun getCurrentNotificationsSettingsFromEntryPoint(context: Context): Observable<NotificationsSettingsEntity> {
            val behaviorSubject = BehaviorSubject.create<NotificationsSettingsEntity>()

            val engine = FlutterEngine(context, arrayOf())
            val dartExecutor = engine.dartExecutor
            // Positional arguments: the shared entry-point params first, followed by the active
            // app id, the account id and the account token.
            val notificationsSettingsParams = ArrayList<String>()
            notificationsSettingsParams.addAll(getParamsForExecuteDartEntryPoint())
            notificationsSettingsParams.add(CarrotApp.getInstance().activeAppId)
            notificationsSettingsParams.add(CarrotApp.getInstance().accountModel.id)
            notificationsSettingsParams.add(CarrotApp.getInstance().accountModel.token)

            dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                    "getCurrentNotificationsSettingsMain"
                ), notificationsSettingsParams
            )

            MethodChannel(
                dartExecutor.binaryMessenger,
                CHANNEL
            ).setMethodCallHandler { call, result ->
                Log.d("MethodCallHandler", call.method)
                val args: Any? = call.arguments

                // Only a sendCurrentNotificationsSettings call carrying a non-empty list is
                // handled; any other call is answered with notImplemented and leaves the engine
                // running.
                if (call.method == "sendCurrentNotificationsSettings" && args != null && args is ArrayList<*> &&
                    args.size > 0
                ) {
                    // The first element must be the JSON text; a non-String value makes this cast
                    // throw.
                    val jsonAsString = args[0] as String

                    val notifsSettingsEntity = parse(jsonAsString)

                    // If parsing returns null, nothing is saved or emitted, yet the call still
                    // succeeds and the engine is destroyed below, so the subject stays empty.
                    notifsSettingsEntity?.let { settings ->
                        saveNotificationsSettings(settings)
                        behaviorSubject.onNext(settings)
                    }
                    result.success(null)
                    // Destroying the engine after replying makes each engine serve a single
                    // settings request.
                    engine.destroy()
                } else {
                    result.notImplemented()
                }
            }

            return behaviorSubject
        }

        /**
         * Replaces the stored settings for settings.appId by deleting every row for that app,
         * inserting the new row and then inserting each day as its own row. The
         * NotificationsSettings constructor takes id, type and appId, in a different order from
         * the entity.
         */
        fun saveNotificationsSettings(settings: NotificationsSettingsEntity) {
            val settingsDb = NotificationsSettings(
                settings.id,
                settings.type,
                settings.appId
            )
            val daySettingsList = settings.week.days.map { it ->
                DayNotificationsSettings(
                    it.nameOfDay,
                    it.startTimeInMinutes,
                    it.endTimeInMinutes,
                    it.isEnabled
                )
            }

            CarrotApp.getInstance().appComponent.db.notificationsSettingsDao()
                .also {
                    it.deleteAllByAppId(settings.appId)
                    it.insert(settingsDb)

                    daySettingsList.forEach { daySettings ->
                        CarrotApp.getInstance().appComponent.db.dayNotificationsSettingsDao()
                            .insert(daySettings)
                    }
                }
        }

        /**
         * True until saveNotNeedShowFirstDialogForNotificationsSettings stores false, so the
         * dialog is shown when no value has been saved yet.
         */
        fun isNeedShowFirstDialogForNotificationsSettings(context: Context): Boolean =
            SharedPreferences.getBoolean(context, IS_NEED_SHOW_FIRST_DIALOG, true)

        fun saveNotNeedShowFirstDialogForNotificationsSettings(context: Context) =
            SharedPreferences.saveBoolean(context, IS_NEED_SHOW_FIRST_DIALOG, false)

        /**
         * Same pattern for the new label: true by default, cleared for good by
         * saveNotNeedShowNewLabel.
         */
        fun isNeedShowNewLabel(context: Context): Boolean =
            SharedPreferences.getBoolean(context, IS_NEED_SHOW_NEW_LABEL, true)

        fun saveNotNeedShowNewLabel(context: Context) =
            SharedPreferences.saveBoolean(context, IS_NEED_SHOW_NEW_LABEL, false)

        private const val IS_NEED_SHOW_FIRST_DIALOG = "IS_NEED_SHOW_FIRST_DIALOG"
        private const val IS_NEED_SHOW_NEW_LABEL = "IS_NEED_SHOW_NEW_LABEL"
    }
}
