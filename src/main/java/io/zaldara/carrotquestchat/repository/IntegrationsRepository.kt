/*
 * Caches integration data from server responses in the local database and reads it back through
 * three DAOs. These hold app integrations as bare ids, Django user integrations, and full app
 * integrations with name, type and settings text. Each bulk save replaces its table by deleting
 * all rows before inserting, and a null response or list clears the table instead, so the cache
 * mirrors the latest response. Table reads come back as Observables, while the by-type lookup and
 * every write run synchronously on the calling thread. All access goes through CarrotApp's app
 * component database.
 */
package io.zaldara.carrotquestchat.repository

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.db.django_user_integrations.AppIntegration
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.db.django_user_integrations.FullAppIntegration
import io.zaldara.carrotquestchat.http.models.integrations.FullAppIntegrationsResponse
import io.zaldara.carrotquestchat.http.models.integrations.FullIntegrationDto
import io.zaldara.carrotquestchat.http.models.integrations.IntegrationsResponse
import io.reactivex.Observable

import java.util.ArrayList

/**
 * The private constructor forces callers through getInstance, which creates the single instance on
 * first call and returns that same one afterwards.
 */
class IntegrationsRepository private constructor() {
    companion object {
        private var instance: IntegrationsRepository? = null
        fun getInstance(): IntegrationsRepository {
            if (instance == null) {
                instance = IntegrationsRepository()
            }
            return instance!!
        }
    }

    /**
     * The DAO's getAll result is converted with toObservable so that callers subscribe to it
     * rather than receive a list directly.
     */
    fun getAppIntegrations(): Observable<List<AppIntegration>> {
        return CarrotApp.getInstance().getAppComponent().db.appIntegrationDao()
            .getAll().toObservable()
    }

    fun getDjangoUserIntegrations(): Observable<List<DjangoUserIntegration>> {
        return CarrotApp
            .getInstance()
            .getAppComponent()
            .db
            .djangoUserIntegrationDao()
            .getAll().toObservable()
    }

    /**
     * Each table is handled on its own, and a null list clears that table rather than leaving
     * stale rows. For example, data with appActiveIntegrations ["a","b"] and null
     * djangoUserIntegrations leaves the app table holding exactly a and b and empties the Django
     * table. This method never touches the full app integrations table; saveFullAppIntegrations
     * handles that.
     */
    fun saveIntegrations(integrations: IntegrationsResponse) {
        if (integrations.data !=  null) {
            if (integrations.data.appActiveIntegrations !=  null) {
                saveAppIntegrations(integrations.data.appActiveIntegrations)
            } else {
                clearAppIntegrations()
            }

            if (integrations.data.djangoUserIntegrations !=  null) {
                saveDjangoUserIntegrations(integrations.data.djangoUserIntegrations)
            } else {
                clearDjangoUserIntegrations()
            }
        } else {
            clearAppIntegrations()
            clearDjangoUserIntegrations()
        }

    }

    /**
     * Deletes one cached Django user integration by id, without touching the other rows.
     */
    fun removeDjangoUserIntegration(id: String) {
        CarrotApp
            .getInstance()
            .getAppComponent()
            .db
            .djangoUserIntegrationDao()
            .deleteById(id)
    }

    fun getFullAppIntegrations(): Observable<List<FullAppIntegration>> {
        return CarrotApp
                .getInstance()
                .getAppComponent()
                .db
                .fullAppIntegrationDao()
                .getAll().toObservable()
    }

    /**
     * Unlike the Observable getters, this returns the list directly, so the query runs on and
     * blocks the calling thread.
     */
    fun getIntegrationsByType(type: String):List<FullAppIntegration>{
        return CarrotApp.getInstance().getAppComponent().db.fullAppIntegrationDao()
                .getIntegrationsByType(type)

    }

    private fun saveAppIntegrations(appIntegrations: ArrayList<String>) {
        // Clearing first makes this a full replace, so ids missing from the new list disappear and
        // a repeated save does not insert duplicates.
        clearAppIntegrations()
        for (id in appIntegrations) {
            CarrotApp.getInstance().getAppComponent().db.appIntegrationDao().insert(AppIntegration(id))
        }
    }

    private fun clearAppIntegrations() {
        CarrotApp.getInstance().getAppComponent().db.appIntegrationDao().deleteAll()
    }

    private fun clearFullAppIntegrations() {
        CarrotApp.getInstance().getAppComponent().db.fullAppIntegrationDao().deleteAll()
    }

    /**
     * Full replace, as for app ids. Settings are persisted as their toString() text, so later
     * readers get that string form rather than the structured object.
     */
    private fun saveFullAppIntegrationsToRep(integrations: ArrayList<FullIntegrationDto>){
        clearFullAppIntegrations()
        for (itemIntegration in integrations){
            CarrotApp.getInstance()
                    .getAppComponent()
                    .db
                    .fullAppIntegrationDao()
                    .insert(FullAppIntegration(itemIntegration.id, itemIntegration.name, itemIntegration.type, itemIntegration.settings.toString()))
        }
    }

    /**
     * Clears the table and then inserts each item through saveDjangoUserIntegration, so the table
     * ends up holding exactly the non-null items of this list.
     */
    private fun saveDjangoUserIntegrations(dgangoUserIntegrations: ArrayList<io.zaldara.carrotquestchat.http.models.integrations.DjangoUserIntegration>) {
        clearDjangoUserIntegrations()
        for (integration in dgangoUserIntegrations) {
            saveDjangoUserIntegration(integration)
        }
    }

    /**
     * Maps the HTTP model onto the database entity using id, type, created and djangoUserId. A
     * null argument is ignored. It does not clear the table, so a public call adds this row
     * alongside the existing ones.
     */
    fun saveDjangoUserIntegration(dgangoUserIntegration: io.zaldara.carrotquestchat.http.models.integrations.DjangoUserIntegration?) {
        if (dgangoUserIntegration !=  null) {
            CarrotApp
                .getInstance()
                .getAppComponent()
                .db
                .djangoUserIntegrationDao()
                .insert(
                    DjangoUserIntegration(
                        dgangoUserIntegration.id,
                        dgangoUserIntegration.type,
                        dgangoUserIntegration.created,
                        dgangoUserIntegration.djangoUserId
                    )
                )
        }
    }

    private fun clearDjangoUserIntegrations() {
        CarrotApp
            .getInstance()
            .getAppComponent()
            .db
            .djangoUserIntegrationDao()
            .deleteAll()
    }

    /**
     * Follows the same rule as saveIntegrations for the full app table: a present list replaces
     * all rows, while a null data or null list empties the table.
     */
    fun saveFullAppIntegrations(integrations: FullAppIntegrationsResponse){
        if (integrations.data !=  null) {
            if (integrations.data.appActiveIntegrations !=  null) {
                saveFullAppIntegrationsToRep(integrations.data.appActiveIntegrations)
            } else {
                clearFullAppIntegrations()
            }
        } else {
            clearFullAppIntegrations()
        }
    }


}
