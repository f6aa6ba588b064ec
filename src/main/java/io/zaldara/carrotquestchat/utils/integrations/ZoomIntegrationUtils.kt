/*
 * Tracks per admin whether two Zoom snackbars have been marked as shown: one for a Zoom link and
 * one for a link to a similar service. Each getter and saver pair shares one SharedPreferences
 * boolean, keyed by a fixed prefix plus adminId.
 */
package io.zaldara.carrotquestchat.utils.integrations

import android.content.Context
import io.zaldara.carrotquestchat.core.utils.SharedPreferences

internal fun isShowZoomSnackbarForLinkZoom(context: Context, adminId: String): Boolean {
    return SharedPreferences.getBoolean(context, "isShowZoomSnackbarForLinkZoom${adminId}")
}

internal fun saveShowedStateZoomSnackbarForLinkZoom(context: Context, adminId: String) {
    // This only ever writes true, so once a flag is saved it stays set.
    SharedPreferences.saveBoolean(context, "isShowZoomSnackbarForLinkZoom${adminId}", true)
}

internal fun isShowZoomSnackbarForLinkSimilarService(
    context: Context,
    adminId: String
): Boolean {
    return SharedPreferences.getBoolean(
        context,
        "isShowZoomSnackbarForLinkSimilarService${adminId}"
    )
}

internal fun saveShowedStateZoomSnackbarForLinkSimilarService(
    context: Context,
    adminId: String
) {
    SharedPreferences.saveBoolean(
        context,
        "isShowZoomSnackbarForLinkSimilarService${adminId}",
        true
    )
}
