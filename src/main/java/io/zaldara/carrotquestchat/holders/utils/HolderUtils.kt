/*
 * Opens a local file in another app. It derives a MIME type from the path's extension, wraps the
 * path in a file URI and shows a chooser of viewers. A path that does not exist does nothing, and
 * a missing viewer is only logged.
 */
package io.zaldara.carrotquestchat.holders.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.webkit.MimeTypeMap

import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.files.FileUtils

import java.io.File

private const val TAG = "HoldersUtilsTAG"

fun openFile(fileUrlString: String, context: Context) {
    val mime = MimeTypeMap.getSingleton()
    val extension = FileUtils.fileExt(fileUrlString)
    val type = mime.getMimeTypeFromExtension(extension)
    val file = File(fileUrlString)

    if (file.exists()) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // An empty VM policy lets the file:// URI be handed to other apps
        val builder = StrictMode.VmPolicy.Builder()
        // setVmPolicy replaces the process-wide VM policy, so this affects every later StrictMode
        // VM check and not only this intent.
        StrictMode.setVmPolicy(builder.build())

        intent.setDataAndTypeAndNormalize(Uri.fromFile(file), type)

        try {
            context.startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, e.toString())
        }
    }
}
