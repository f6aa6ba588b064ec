/*
 * A dialog fragment that shows presenter-supplied text about a user and offers to dial a phone
 * number. Each onResume sizes the window, wires both buttons to LocalTimeAlertPresenter and hands
 * it the activity and user. The presenter then drives the dialog through the view callbacks
 * showText, call and cancel. The call path asks for the CALL_PHONE permission through
 * RxPermission, opens a dialer chooser and then closes the dialog. The permission subscription is
 * kept in a CompositeDisposable that is cleared on cancel and on destroy.
 */
package io.zaldara.carrotquestchat.ui.views.local_time_alert

import android.Manifest
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.vanniktech.rxpermission.RealRxPermission

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.db.User
import io.zaldara.carrotquestchat.mvp.presenters.local_time_alert.LocalTimeAlertPresenter
import io.zaldara.carrotquestchat.mvp.views.local_time_alert.ILocalTimeUserView
import io.reactivex.disposables.CompositeDisposable

class LocalTimeUserAlertDialogFragment() : DialogFragment(), ILocalTimeUserView {

    // The values go in arguments, so a fragment the system re-creates (rotation, process restore)
    // through the no-argument constructor gets them back.
    constructor(phoneNumber: String, user: User) : this() {
        arguments = Bundle().apply {
            putString("phoneNumber", phoneNumber)
            putSerializable("user", user)
        }
    }

    /**
     * Both getters read the arguments on every access, so they throw if the fragment was built
     * without the arguments Bundle.
     */
    private val phoneNumber: String get() = arguments!!.getString("phoneNumber")!!
    private val user: User get() = arguments!!.getSerializable("user") as User

    /**
     * This is a var so dispose can swap in a fresh container, because RxJava disposes anything
     * added to an already-disposed CompositeDisposable immediately.
     */
    private var compositeDisposable = CompositeDisposable()
    private val presenter: LocalTimeAlertPresenter = LocalTimeAlertPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent is null, so the root's XML layout params are ignored; the window size is set
        // in onResume instead.
        return inflater.inflate(R.layout.local_time_user_alert_layout, null)
    }

    override fun onResume() {
        super.onResume()

        val window = dialog?.getWindow()
        val size = Point()

        // Store dimensions of the screen in `size`
        val display = window!!.getWindowManager().getDefaultDisplay()
        display.getSize(size)

        // The width fills the screen and the height wraps the content; this is applied on each
        // resume, once the dialog's window exists.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)

        // The listeners are set again on every resume, which replaces the earlier ones rather than
        // adding duplicates.
        view!!.findViewById<Button>(R.id.local_time_cancel_btn)
            .setOnClickListener { presenter.onCancelPress() }
        view!!.findViewById<Button>(R.id.local_time_call_btn).setOnClickListener {
            presenter.onCallPress()
        }

        // The presenter receives the activity and user here and answers through the view methods
        // below.
        presenter.onResume(activity!!, user)
    }

    override fun showText(text: String) {
        view!!.findViewById<TextView>(R.id.local_time_content_tv).text = text
    }

    override fun call() {
        val rxPermission: RealRxPermission = RealRxPermission.getInstance(context)
        compositeDisposable.add(rxPermission.request(Manifest.permission.CALL_PHONE)
            .subscribe { _ ->
                val phone = PhoneNumberUtils.formatNumber(phoneNumber)
                // If the formatted number is empty, no dial intent is sent, but the dialog still
                // closes.
                if (phone.length > 0) {
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
                    context!!.startActivity(
                        Intent.createChooser(
                            intent,
                            context!!.getString(R.string.make_call)
                        )
                    )
                }
                // Closed once the permission result is handled; closing earlier would dispose the
                // request before its result arrives.
                cancel()
            }
        )
    }

    override fun cancel() {
        // Disposing first stops a pending permission result from running its handler after the
        // dialog is gone.
        dispose()
        dismiss()
    }

    override fun onDestroy() {
        // A result arriving after this would find no context.
        dispose()
        super.onDestroy()
    }

    private fun dispose() {
        // The container is replaced only when it is not yet disposed, and the new one lets a later
        // call() subscribe again.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose()
            compositeDisposable = CompositeDisposable()
        }
    }
}
