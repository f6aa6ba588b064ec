/*
 * Intercepts taps on phone links in chat text. One shared instance serves every TextView, and
 * getInstance records the caller's context weakly, so later dialogs and dial intents use the most
 * recent context. On a finger lift over a "tel" link, it looks up the current conversation's user
 * and runs the night check on that user's local time. It then either shows a warning dialog or
 * opens a dialer chooser; everything else goes to LinkMovementMethod.
 */
package io.zaldara.carrotquestchat.utils.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.domain.use_cases.user_card.checkNight
import io.zaldara.carrotquestchat.domain.use_cases.user_card.getLocalTime
import io.zaldara.carrotquestchat.ui.views.local_time_alert.LocalTimeUserAlertDialogFragment
import io.reactivex.Observable
import java.lang.ref.WeakReference

internal class PhoneMovementMethod: LinkMovementMethod() {
    private val tag = "PhoneMovementMethod"

    companion object {
        /**
         * Overwritten by each getInstance call, so the last caller's context wins. The weak
         * reference lets that activity be collected, after which taps are dropped.
         */
        private var movementContext: WeakReference<Context>? = null
        private val linkMovementMethod = PhoneMovementMethod()

        fun getInstance(c: Context): MovementMethod {
            movementContext = WeakReference(c)
            return linkMovementMethod
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        // Only the finger lift is handled here; other actions get the default handling.
        if (action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Turns the touch point into text coordinates by removing the padding and adding the
            // scroll. A touch at x 120 with left padding 20 and no scroll lands at 100.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Takes the first URLSpan covering the character under the touch.
            val link = buffer.getSpans(off, off, URLSpan::class.java)
            if (link.isNotEmpty()) {
                val url = link[0].url

                // Only URLs starting with "tel" are handled here; other links keep the default
                // link behavior.
                if (url.startsWith("tel")) {
                    val dialogId = CarrotApp.getInstance().appComponent.getDialogRepository().getCurrentConversationId()
                    // If the current conversation is not in the repository, the tap falls back to
                    // the default link handling.
                    val chatUserLiveData = CarrotApp.getInstance().appComponent.getDialogRepository().getBy(dialogId)
                        ?: return super.onTouchEvent(widget, buffer, event)
                    val user = chatUserLiveData.dialog.user
                    // take(1) acts on the first result of the night check only.
                    Observable.just(user)
                        .getLocalTime()
                        .checkNight()
                        .take(1)
                        .subscribe({
                            // The context is read when the check answers, not when the tap
                            // arrives; if it has been collected, nothing happens.
                            val context = movementContext?.get() ?: return@subscribe
                            // A true result shows the local-time warning dialog with the number
                            // and the user; false goes straight to the dialer chooser.
                            if (it) {
                                // Skipping past indexOf(':') drops the colon, so "tel:123" gives "123".
                                val phone = url.substring(url.indexOf(':') + 1)
                                val localTimeUserAlertDialogFragment =
                                    LocalTimeUserAlertDialogFragment(phone, user)
                                localTimeUserAlertDialogFragment.show(
                                    (context as AppCompatActivity).supportFragmentManager,
                                    "localTimeUserAlertDialogFragment"
                                )
                            } else {
                                val phone = url.substring(url.indexOf(':') + 1)
                                // Rebuilds a tel URI from the bare number and wraps it in a
                                // chooser titled with the make-call string.
                                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",phone,null))
                                context.startActivity(Intent.createChooser(intent, context.getString(R.string.make_call)))
                            }
                        }, {
                            Log.e(tag, it.toString())
                        })

                    // Consumes the event so the superclass does not also open the link.
                    return true
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
