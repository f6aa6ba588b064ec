// View accessors for layout zoom_not_account_view, written by hand in the form the (removed) Kotlin
// Android Extensions plugin generated them.
package kotlinx.android.synthetic.main.zoom_not_account_view.view

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.zaldara.carrotquestchat.R

/**
 * Each property calls findViewById on its receiver at every read, with no caching. It is null when
 * no view with that id lies under the receiver, so readers need ?. or a null check.
 */
val View.main_zoom_not_account_cl: ConstraintLayout? get() = findViewById(R.id.main_zoom_not_account_cl)
val View.zoom_logo_iv: ImageView? get() = findViewById(R.id.zoom_logo_iv)
val View.zoom_no_account_message_tv: TextView? get() = findViewById(R.id.zoom_no_account_message_tv)
val View.zoom_no_account_buttons_ll: LinearLayout? get() = findViewById(R.id.zoom_no_account_buttons_ll)
val View.append_account_zoom_btn: Button? get() = findViewById(R.id.append_account_zoom_btn)
val View.zoom_key_error_text_view: TextView? get() = findViewById(R.id.zoom_key_error_text_view)
/**
 * Typed as plain View, so a view of any class under this id satisfies it.
 */
val View.zoom_key_error_separator: View? get() = findViewById(R.id.zoom_key_error_separator)
val View.web_view_scroll: ScrollView? get() = findViewById(R.id.web_view_scroll)
/**
 * Keeping a read in a local avoids a new tree search on each access.
 */
val View.auth_zoom_web_view: WebView? get() = findViewById(R.id.auth_zoom_web_view)
val View.loading_cl: ConstraintLayout? get() = findViewById(R.id.loading_cl)
