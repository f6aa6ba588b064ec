/*
 * An activity with no layout of its own that themes itself and at once launches the document
 * picker through ImageContract. It copies the chosen content into the app's private files
 * directory and checks the copy's type and size against the Picker singleton's settings. A passing
 * file is emitted to Picker's observer. A failing file shows an error dialog instead. Control runs
 * from onCreate to the result callback, then through getFile (queryName, then
 * createFileFromStream), then the checks. The activity finishes right after the callback, or later
 * when an error dialog is dismissed.
 */
package io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet.view

import android.content.Context
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gartalia.imagepicker.R
import io.zaldara.imagepicker.Picker
import io.zaldara.imagepicker.Theme
import io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet.IPickerContext
import io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet.android_13.ImageContract
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import android.os.Bundle
import android.net.Uri

class PickerBottomSheetAndroid13: AppCompatActivity(),IPickerContext {

    override fun getContext() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to every window and view the
        // activity creates.
        if(Picker.instance.theme == Theme.DARK)
            setTheme(R.style.DarkThemeImagePicker)
        else
            setTheme(R.style.LightThemeImagePicker)

        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity reaches the STARTED state.
        val pickMedia =
            registerForActivityResult(ImageContract()) { uri ->
                if (uri != null) {
                    try{
                        val file = getFile(uri)
                        val path = file.absolutePath
                        if (!Picker.instance.fileTypeIsCorrect(path)){
                            showFileTypeError()
                            // The dialog finishes the activity when dismissed
                            return@registerForActivityResult
                        }else{
                            // The limit is strict: with a limit of 1000 bytes, a 999-byte file is
                            // emitted but a 1000-byte file goes to the size error. A limit of zero
                            // or less also goes to the error branch.
                            if ((Picker.instance.imageMaxSizeInByte > 0) && (file.length() < Picker.instance.imageMaxSizeInByte)){
                                // The observer receives this single file and then a completion.
                                // The observer must be non-null here, or the non-null assertion
                                // throws and the catch below logs it.
                                Observable.just(file)
                                    .subscribe(Picker.instance.observer!!)
                            }
                            else{
                                val title: String
                                val msg: String
                                // The size message wording is chosen by file extension alone.
                                if (fileIsImage(path)) {
                                    title = getString(R.string.error_image_size_title)
                                    msg = getString(R.string.error_image_size_message)
                                }else{
                                    title = getString(R.string.error_file_size_title)
                                    msg = getString(R.string.error_file_size_message)
                                }
                                showSizeError(title,msg)
                                // The dialog finishes the activity when dismissed
                                return@registerForActivityResult
                            }
                        }
                    }catch (ex: Exception){
                        // Failures in the name query, the copy or the checks end up here and are
                        // only logged. The callback then still reaches finish.
                        Log.e("SELECT_FILE ANDROID 13",ex.toString())
                    }
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
                // Reached on success, on a null Uri and after a logged exception. Both
                // error-dialog branches return early, so the activity stays open until the dialog
                // is dismissed.
                finish()
            }

        // The contract takes no input, so null is passed.
        pickMedia.launch(null)
    }

    //region Getting file from uri
    private fun getFile(uri: Uri):File{
        // Taking only the name part drops any directory components from the display name, so
        // "a/b.png" becomes "b.png".
        val name = File(this.queryName(this,uri)).name
        // A file with the same name already in filesDir is overwritten, because FileOutputStream
        // truncates it.
        val path = this.filesDir.path + File.separatorChar + name
        val file = File(path)
        // A name such as ".." is rejected: filesDir/.. resolves to filesDir's parent, and that
        // path's own parent is not filesDir.
        if (name.isEmpty() || file.canonicalFile.parentFile != this.filesDir.canonicalFile) {
            throw IllegalArgumentException("Invalid file name: $name")
        }
        // Copy errors are logged and rethrown, so no file is returned and the type and size
        // checks are not reached.
        try {
            // use closes the input stream even when the copy throws. The assertion throws if the
            // resolver returns no stream.
            this.contentResolver.openInputStream(uri).use {inputStream->
                this.createFileFromStream(inputStream!!,file)
            }
        } catch (e: Exception) {
            Log.e("Save File", e.message!!)
            e.printStackTrace()
            throw e
        }
        return file
    }

    /**
     * Copies in 4 KiB chunks and stops at the first read that returns zero or less, which marks
     * the end of the stream.
     */
    private fun createFileFromStream(ins: InputStream, destination: File) {
        try {
            FileOutputStream(destination).use { os ->
                val buffer = ByteArray(4 * 1024) // adjust buffer size to your needs
                var length: Int
                while ((ins.read(buffer).also { length = it }) > 0) {
                    os.write(buffer, 0, length)
                }
                os.flush()
            }
        } catch (e: Exception) {
            Log.e("Save File", e.message!!)
            e.printStackTrace()
            throw e
        }
    }

    private fun queryName(context: Context, uri: Uri): String {
        // The assertion throws when the provider returns no cursor. The name is read from the
        // first row, and the cursor is closed afterwards.
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        returnCursor.close()
        return name
    }
    //endregion

    //region Dialog
    private fun showSizeError(titleText: String, formatErrorText: String){
        val builder = AlertDialog.Builder(this)
        val alert = builder.create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.error_size_alert_dialog, null)
        alert.setView(dialogView)

        dialogView.findViewById<TextView>(R.id.title_text_view).text = titleText
        dialogView.findViewById<TextView>(R.id.message_text_view).text =  String.format(formatErrorText, Picker.instance.imageMaxSize)

        val button = dialogView.findViewById<Button>(R.id.close_error_dialog_button)
        button.text = getString(R.string.error_cancel_button)

        // The accept colour is applied only outside the dark theme.
        if(Picker.instance.theme != Theme.DARK) button.setTextColor(Picker.instance.acceptColor)

        button.setOnClickListener {
            alert.dismiss()
        }
        // Finishing in the dismiss listener covers the close button, the back key and any other
        // way the dialog is dismissed.
        alert.setOnDismissListener {
            this.finish()
        }

        alert.show()
    }

    private fun showFileTypeError(){
        val builder = AlertDialog.Builder(this)
        val alert = builder.create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.error_size_alert_dialog, null)
        alert.setView(dialogView)

        dialogView.findViewById<TextView>(R.id.title_text_view).text = this.getString(R.string.incorrect_file_type_title)
        // The allowed types are shown joined with ", ".
        dialogView.findViewById<TextView>(R.id.message_text_view).text =  String.format(this.getString(R.string.incorrect_file_type_message), Picker.instance.allowFileTypes.joinToString(", "))

        val button = dialogView.findViewById<Button>(R.id.close_error_dialog_button)
        button.text = this.getString(R.string.error_cancel_button)

        if(Picker.instance.theme != Theme.DARK) button.setTextColor(Picker.instance.acceptColor)

        button.setOnClickListener {
            alert.dismiss()
        }
        alert.setOnDismissListener {
            this.finish()
        }

        alert.show()
    }
    //endregion

    //region Util
    private fun fileIsImage(path: String):Boolean{
        if (path.isNotEmpty()){
            // The suffix match is case-sensitive, so "photo.JPG" is not counted as an image and
            // gets the file-size wording.
            val extensions = arrayListOf("png","svg","jpg","jpeg")

            for(extension in extensions){
                if(path.endsWith(extension))
                    return true
            }
        }
        return false
    }
    //endregion
}
