/*
 * Builds the extra content of chat message bubbles for dialogs that begin with an automatic or
 * manual email or pop-up message. The TextView extensions first render a label with an icon. They
 * then use the dialog repository to get the dialog's message id and fetch that message's info from
 * the Carrot service off the main thread. The result fills in the label and, for email, appends a
 * clickable origin view to the bubble container. The isFirst checks decide whether a message
 * qualifies, and the two addEmailOriginView variants open the origin dialog either by id or by
 * body and subject.
 */
package io.zaldara.carrotquestchat.utils.views

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.core.utils.views.setMargin
import io.zaldara.carrotquestchat.db.Message
import io.zaldara.carrotquestchat.db.MessageWithAttachments
import io.zaldara.carrotquestchat.http.models.messages.auto_or_manual_message.AutoOrManualMessageInfoData
import io.zaldara.carrotquestchat.ui.views.email_original_dialog.EmailOriginAlertDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Single point through which origin views join the bubble; the view is appended after any children
 * already there.
 */
internal fun LinearLayout.addViewToBubble(view: View) {
    this.addView(view)
}

/**
 * Origin link for a message known by id: the dialog gets the id with an empty body and subject,
 * and a tap does nothing when the id is null or empty.
 */
internal fun LinearLayout.addEmailOriginView(id: String?, context: Context) {
    val emailLinkView = LayoutInflater.from(context).inflate(R.layout.bubble_email_original, null)
    // Inflating with a null parent leaves the layout params unset, so wrap-content ones are
    // supplied here.
    if (emailLinkView.layoutParams == null) {
        emailLinkView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
    emailLinkView.setOnClickListener {
        if (!id.isNullOrEmpty()) {
            val emailOriginAlertDialogFragment =
                EmailOriginAlertDialogFragment(id, "", "")
            // Assumes the context is an AppCompatActivity; the cast fails for any other context.
            emailOriginAlertDialogFragment.show(
                (context as AppCompatActivity).supportFragmentManager,
                "emailOriginAlertDialogFragment"
            )
        }
    }
    setMargin(emailLinkView, 0, 0, 0, 4)

    this.addViewToBubble(emailLinkView)

    try {
        // Posted so the width is set after the decor view has been laid out. For a 1080 px window
        // where dpToPx gives 480 px for 160 dp, the link is capped at 600 px.
        emailLinkView.post {
            (emailLinkView as ConstraintLayout).maxWidth =
                (context as AppCompatActivity).window.decorView.width -
                        GraphicUtils.dpToPx(
                            context,
                            160f
                        )
        }
    } catch (e: Exception) {
        // A failure here is logged, and the link stays in the bubble without a width cap.
        Log.d("addEmailOriginView", e.toString())
    }
}

/**
 * Origin link for an email whose body and subject were already fetched: the dialog gets an empty
 * id with that body and subject, so unlike the id variant a tap always opens it.
 */
internal fun LinearLayout.addEmailOriginView(body: String, subject: String, context: Context) {
    val emailLinkView =
        LayoutInflater.from(context).inflate(R.layout.bubble_email_original_from_admin, null)
    if (emailLinkView.layoutParams == null) {
        emailLinkView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
    emailLinkView.setOnClickListener {
        val emailOriginAlertDialogFragment =
            EmailOriginAlertDialogFragment("", body, subject)
        emailOriginAlertDialogFragment.show(
            (context as AppCompatActivity).supportFragmentManager,
            "emailOriginAlertDialogFragment"
        )
    }
    setMargin(emailLinkView, 0, 0, 0, 4)

    this.addViewToBubble(emailLinkView)

    try {
        // Same deferred cap as the id variant: the window width minus 160 dp.
        emailLinkView.post {
            (emailLinkView as ConstraintLayout).maxWidth =
                (context as AppCompatActivity).window.decorView.width -
                        GraphicUtils.dpToPx(
                            context,
                            160f
                        )
        }
    } catch (e: Exception) {
        Log.d("addEmailOriginView", e.toString())
    }
}

/**
 * Inserts a full-width divider 2 px tall with 16 dp side margins and 16 dp of bottom padding at
 * index 1, right after the first child. The layout must already hold at least one child, or
 * addView throws.
 */
internal fun LinearLayout.addDivider(context: Context) {
    val dividerLayout = LayoutInflater.from(context).inflate(R.layout.divider_layout, null)
    val lineLayoutParams = LinearLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        2
    )

    val lineMargin = GraphicUtils.dpToPx(context, 16f)
    lineLayoutParams.setMargins(lineMargin, 0, lineMargin, 0)
    dividerLayout.layoutParams = lineLayoutParams
    dividerLayout.requestLayout()
    dividerLayout.setPadding(0, 0, 0, lineMargin)

    this.addView(dividerLayout, 1)
}

/**
 * True only for the first message of a dialog whose type is exactly "email" and that was sent as
 * "message_auto" or "message_manual". A dialog missing from the repository counts as not email.
 */
internal fun MessageWithAttachments.isFirstEmailMessage(): Boolean {
    val dialogWithUser = CarrotApp.getInstance().appComponent.getDialogRepository()
        .getBy(message.dialogId)
    val isEmail =
        dialogWithUser?.dialog?.type == "email"

    return (isEmail && message.isFirst
            && ((message.sentVia == "message_auto") || (message.sentVia == "message_manual")))
}

/**
 * Same rule as isFirstEmailMessage, except that any dialog type containing "popup" qualifies.
 */
internal fun MessageWithAttachments.isFirstPopUpMessage(): Boolean {
    val dialogWithUser = CarrotApp.getInstance().appComponent.getDialogRepository()
        .getBy(message.dialogId)
    val isPopUp =
        dialogWithUser?.dialog != null && dialogWithUser.dialog.type.contains("popup")

    return (isPopUp && message.isFirst
            && ((message.sentVia == "message_auto") || (message.sentVia == "message_manual")))
}

/**
 * Builds "ic", two spaces and the email label, plus ": " and s when s is non-empty. The icon
 * covers "ic" and s is set in Roboto Medium. With a 5-character label and s = "Hi", the text is 13
 * characters long and the bold span covers 11 to 13.
 */
private fun TextView.updateEmailText(s: String) {
    val spannable = SpannableStringBuilder()
    // The leading "ic" is a placeholder that gets replaced by the icon span
    spannable.append("ic" + "  " + context.getString(R.string.first_message_with_email) + (if (s.isNotEmpty()) ": " else s))
    s.let {
        spannable.append(s)
        if (s.isNotEmpty()) {
            val typeface =
                ResourcesCompat.getFont(context, R.font.roboto_medium)
            typeface?.let {
                val boldSpan = CustomTypefaceSpan("", typeface)
                // The full text is rebuilt only for its length, so the span ends at the end of s
                // and starts s.length before that.
                val start =
                    "ic" + "  " + context.getString(R.string.first_message_with_email) + (if (s.isNotEmpty()) ": " else s) + s
                spannable.setSpan(
                    boldSpan,
                    start.length - s.length,
                    start.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_email_outline_black)
    drawable?.let {
        // An ImageSpan can draw the drawable only once its bounds are set; here they make a 15 dp
        // square.
        drawable.setBounds(0, 0, GraphicUtils.dpToPx(context, 15f), GraphicUtils.dpToPx(context, 15f))
        spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = spannable
}

/**
 * Returns the info request's subscription (null when none is made), which the holder disposes at its next bind.
 */
internal fun TextView.updateAutoOrManualEmailMessage(dialogId: String, container: LinearLayout): Disposable? {
    // Shows the bare label first, so the view is not blank while the request is in flight.
    return try {
        updateEmailText("")
        // A dialog without a message id throws here; the catch below logs it and returns null,
        // leaving the bare label.
        val id: String =
            CarrotApp.getInstance().appComponent.getDialogRepository().getBy(dialogId).dialog.message
                ?: throw Exception("message is null")

        CarrotApp.getInstance().appComponent.getCarrotService()
            .getAutoOrManualMessageInfo(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a 200 status with data fills in the subject and appends the origin view,
                // and each such response adds one more view to the container.
                if (it.meta.status == 200 && it.data != null) {
                    updateEmailText(it.data.subject)

                    // The HTML body is reduced to plain text before it is handed to the origin
                    // dialog.
                    container.addEmailOriginView(
                        Html.fromHtml(it.data.body).toString(),
                        it.data.subject,
                        context
                    )
                } else {
                    // Falls back to the label alone, without the icon or spans.
                    text = context.getString(R.string.first_message_with_email)
                }
            }, {
                // Request errors are only logged, and the label set at the start stays.
                Log.e("updateAutoOrManualEmailMessage t", it.toString())
            })
    } catch (e: Exception) {
        Log.e("updateAutoOrManualEmailMessage", e.message, e)
        null
    }
}

/**
 * Picks the trailing text: the name for "auto", or "ID " plus the id for manual big or small block
 * pop-ups (matched case-insensitively). Other manual messages use their body as one trimmed line,
 * and null data or any other message type gives none.
 */
private fun TextView.updatePopUpText(data: AutoOrManualMessageInfoData?) {
    var s = if (data == null) ""
    else {
        if (data.messageType == "auto") data.name
        else if (data.messageType == "manual") {
            // For example, a manual body of "Hi&nbsp;there<br>" becomes "Hi there": the
            // non-breaking space and newline turn into spaces, and the result is trimmed.
            if (data.type.lowercase(Locale.getDefault()) == "block_popup_big" || data.type.lowercase(Locale.getDefault()) == "block_popup_small") {
                "ID " + data.id
            } else Html.fromHtml(data.body).toString()
                .replace('\n', ' ')
                .replace('\u00A0', ' ')
                .replace('\ufffc', ' ')
                .trim()
        } else ""
    }

    // Same layout as updateEmailText with the pop-up label and icon: the icon over "ic", then the
    // chosen text in Roboto Medium after ": ".
    val spannable = SpannableStringBuilder()
    // The leading "ic" is a placeholder that gets replaced by the icon span
    spannable.append("ic" + "  " + context.getString(R.string.first_message_with_pop_up) + (if (s.isNotEmpty()) ": " else s))
    s.let {
        spannable.append(s)
        if (s.isNotEmpty()) {
            val typeface =
                ResourcesCompat.getFont(context, R.font.roboto_medium)
            typeface?.let {
                val boldSpan = CustomTypefaceSpan("", typeface)
                val start =
                    "ic" + "  " + context.getString(R.string.first_message_with_pop_up) + (if (s.isNotEmpty()) ": " else s) + s
                spannable.setSpan(
                    boldSpan,
                    start.length - s.length,
                    start.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_pop_up_icon)
    drawable?.let {
        drawable.setBounds(0, 0, GraphicUtils.dpToPx(context, 15f), GraphicUtils.dpToPx(context, 15f))
        spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = spannable
}

/**
 * Mirrors updateAutoOrManualEmailMessage for pop-ups: the bare label first, then the fetched info
 * fills in the trailing text. Returns the request's subscription, or null when the dialog has no
 * message id.
 */
internal fun TextView.updateAutoOrManualPopUpMessage(messageModel: Message, container: LinearLayout): Disposable? {
    return try {
        updatePopUpText(null)
        val id: String =
            CarrotApp.getInstance().appComponent.getDialogRepository().getBy(messageModel.dialogId).dialog.message
                ?: throw Exception("message is null")

        CarrotApp.getInstance().appComponent.getCarrotService()
            .getAutoOrManualMessageInfo(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.meta.status == 200 && it.data != null) {
                    updatePopUpText(it.data)
                } else {
                    // Non-200 or empty responses show the label alone.
                    text = context.getString(R.string.first_message_with_pop_up)
                }
            }, {
                // Errors are logged, and the label set at the start remains.
                Log.e("updateAutoOrManualPopUpMessage t", it.toString())
            })
    } catch (e: Exception) {
        Log.e("updateAutoOrManualPopUpMessage", e.message, e)
        null
    }
}
