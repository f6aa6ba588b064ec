/*
 * Shows a centered dialog with an animated image and an OK button, and leaves the dismiss decision
 * to WhatIsNewPresenter. The presenter is handed the host activity on each resume, receives OK
 * taps, and closes the dialog by calling hide(). It is detached when the fragment is destroyed.
 */
package io.zaldara.carrotquestchat.ui.views.what_is_new

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.what_is_new.WhatIsNewPresenter
import io.zaldara.carrotquestchat.mvp.views.what_is_new.IWhatIsNew

class WhatIsNewDialogFragment : DialogFragment(), IWhatIsNew {

    private val presenter = WhatIsNewPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent the root's layout params are dropped, so the dialog's size comes only
        // from the window settings applied in onResume.
        return inflater.inflate(R.layout.what_is_new_container_layout, null)
    }

    override fun onResume() {
        super.onResume()

        val window: Window? = dialog?.window

        val size = Point()
        window!!.windowManager.defaultDisplay.getSize(size)

        // Full screen width, with the height following the content, so the dialog shrinks to the
        // image and button.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)

        // This runs on every resume and replaces the listener each time, so one tap still calls
        // onTapOkay only once.
        requireView().findViewById<Button>(R.id.what_is_new_ok_btn)?.setOnClickListener {
            presenter.onTapOkay()
        }

        Glide.with(this)
                .load(R.raw.new_bz)
                .into(requireView().findViewById<ImageView>(R.id.gif_iv))

        // The presenter is called after the view is wired. activity!! throws if the fragment is no
        // longer attached.
        presenter.onResume(activity!!)
    }

    override fun hide() {
        dismiss()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

}
