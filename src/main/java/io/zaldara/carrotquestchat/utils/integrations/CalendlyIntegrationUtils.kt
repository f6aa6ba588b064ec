/*
 * Records per admin whether each of two Calendly snackbar variants, with or without the
 * integration, has been marked as shown. Each flag is a boolean in SharedPreferences, keyed by a
 * fixed prefix followed directly by adminId; for example, adminId "12" gives
 * "isShowCalendlySnackbarWithIntegration12".
 */
package io.zaldara.carrotquestchat.utils.integrations

import android.content.Context
import io.zaldara.carrotquestchat.core.utils.SharedPreferences

internal fun isShowCalendlySnackbarWithIntegration(
    context: Context,
    adminId: String
): Boolean {
    return SharedPreferences.getBoolean(
        context,
        "isShowCalendlySnackbarWithIntegration${adminId}"
    )
}

internal fun saveShowedStateCalendlySnackbarWithIntegration(context: Context, adminId: String) {
    // This key must match the one read above, or the saved state is never found.
    SharedPreferences.saveBoolean(
        context,
        "isShowCalendlySnackbarWithIntegration${adminId}",
        true
    )
}

internal fun isShowCalendlySnackbarWithoutIntegration(
    context: Context,
    adminId: String
): Boolean {
    return SharedPreferences.getBoolean(
        context,
        "isShowCalendlySnackbarWithoutIntegration${adminId}"
    )
}

internal fun saveShowedStateCalendlySnackbarWithoutIntegration(context: Context, adminId: String) {
    SharedPreferences.saveBoolean(
        context,
        "isShowCalendlySnackbarWithoutIntegration${adminId}",
        true
    )
}
