/*
 * Shows an email's sender, recipient, subject, body and message id in a full-screen dialog, filled
 * in by EmailOriginPresenter through the IEmailOriginView callbacks. The constructor stores the
 * values in the fragment arguments. On each resume the fragment hands the presenter either the
 * body and subject or only the inbound id, then calls the presenter's onResume. The presenter then
 * calls the update, hide, loader and error methods back. Each callback finds its widget by id in
 * the inflated layout and does nothing once that view no longer exists.
 */
package io.zaldara.carrotquestchat.ui.views.email_original_dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.email_original_dialog.EmailOriginPresenter
import io.zaldara.carrotquestchat.mvp.views.email_original_dialog.IEmailOriginView

class EmailOriginAlertDialogFragment() : DialogFragment(), IEmailOriginView {

    // The values go in arguments, so a fragment the system re-creates (rotation, process restore)
    // through the no-argument constructor gets them back.
    constructor(inboundEmail: String, body: String, subject: String) : this() {
        arguments = Bundle().apply {
            putString("inboundEmail", inboundEmail)
            putString("body", body)
            putString("subject", subject)
        }
    }

    /**
     * Each getter reads the arguments on every access and throws if the arguments are absent or
     * the key is missing.
     */
    private val inboundEmail: String get() = arguments!!.getString("inboundEmail")!!
    private val body: String get() = arguments!!.getString("body")!!
    private val subject: String get() = arguments!!.getString("subject")!!

    /**
     * Built together with the fragment instance, so a re-created fragment gets a new presenter.
     */
    private val presenter = EmailOriginPresenter(this)

    /**
     * Inflated with a null parent, so the root's layout_* attributes are dropped; DialogFragment
     * later sets this view as the dialog content, replacing the empty layout from onCreateDialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.email_origin_alert_layout, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflatedLayout = RelativeLayout(getActivity())
        inflatedLayout.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(inflatedLayout)

        // The transparent, full-size window leaves all drawing, including any background, to the
        // inflated layout.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return dialog
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached again on every resume because the view lookup happens here.
        view?.findViewById<Button>(R.id.close_btn)?.setOnClickListener { close() }

        // A non-empty body decides the mode: the presenter gets body and subject, otherwise only
        // the inbound id; both are set before presenter.onResume so it sees them.
        if (body.isNotEmpty()) {
            presenter.body = body
            presenter.subject = subject
        } else {
            presenter.inboundId = inboundEmail
        }
        presenter.onResume()
    }

    override fun onDestroy() {
        // The presenter is released before the fragment finishes its own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Like the other callbacks, this is a no-op when the fragment has no view.
     */
    override fun updateSender(sender: String) {
        view?.findViewById<TextView>(R.id.sender_tv)?.text = sender
    }

    override fun updateRecipient(recipient: String) {
        view?.findViewById<TextView>(R.id.recipient_tv)?.text = recipient
    }

    override fun updateSubject(subject: String) {
        view?.findViewById<TextView>(R.id.subject_tv)?.text = subject
    }

    override fun updateBody(body: String) {
        view?.findViewById<TextView>(R.id.email_origin_body_tv)?.text = body
    }

    override fun updateMessageId(messageId: String) {
        view?.findViewById<TextView>(R.id.message_id_tv)?.text = messageId
    }

    override fun close() {
        dismiss()
    }

    override fun showLoader() {
        view?.findViewById<ConstraintLayout>(R.id.progress_container)?.setVisibility(View.VISIBLE)
    }

    override fun hideLoader() {
        view?.findViewById<ConstraintLayout>(R.id.progress_container)?.setVisibility(View.GONE)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space.
     */
    override fun hideSender() {
        view?.findViewById<LinearLayout>(R.id.sender_container_ll)?.setVisibility(View.GONE)
    }

    override fun hideMessageId() {
        view?.findViewById<LinearLayout>(R.id.message_id_container_ll)?.setVisibility(View.GONE)
    }

    override fun hideRecipient() {
        view?.findViewById<LinearLayout>(R.id.recipient_container_ll)?.setVisibility(View.GONE)
    }

    /**
     * Shows a long red snackbar with a generic message, only while the view exists.
     */
    override fun showError() {
        if (view != null) {
            view?.let {
                Snackbar.make(
                    view!!,
                    getString(R.string.error_something_went_wrong),
                    Snackbar.LENGTH_LONG
                ).apply {
                    getView().setBackgroundColor(it.resources.getColor(R.color.notify_red))
                    show()
                }
            }
        }
    }
}
