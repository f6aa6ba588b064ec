/*
 * An activity result contract that opens the system document picker, limited to the MIME types
 * held in the Picker singleton, and hands back the chosen content Uri. It returns null when
 * nothing is picked.
 */
package io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet.android_13

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.activity.result.contract.ActivityResultContract
import io.zaldara.imagepicker.Picker

internal class ImageContract : ActivityResultContract<Void?, Uri?>() {
    override fun createIntent(context: Context, input: Void?): Intent {

        val types = Picker.instance.allowFileTypes
        val intent:Intent = if(isPhotoPickerAvailable()) {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        } else {
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        }

        // The wildcard type lets the picker open at all, and EXTRA_MIME_TYPES then narrows what
        // can be chosen to the allowed list.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES,types)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // The result is null when the user cancels (any code other than RESULT_OK) or when no
        // intent comes back.
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.data
    }

    companion object {
        /**
         * Returns whether the system photo picker is available on the device.
         */
        fun isPhotoPickerAvailable(): Boolean {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
                // On Android 11 and 12, the photo picker is present only when the R SDK extension
                // level is at least 2.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> { SdkExtensions.getExtensionVersion(
                    Build.VERSION_CODES.R) >= 2 }
                else -> false
            }
        }
    }
}
