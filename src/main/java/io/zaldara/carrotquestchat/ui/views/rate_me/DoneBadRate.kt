/*
 * A non-cancelable dialog shown after a low rating, whose two buttons forward to
 * DoneRatePresenter. The presenter answers through nextDo, which runs onBadDo and closes the
 * dialog, or through cancel, which detaches the presenter and then closes it.
 */
package io.zaldara.carrotquestchat.ui.views.rate_me

import android.content.Context
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.rate_me.DoneRatePresenter
import io.zaldara.carrotquestchat.mvp.views.rate_me.IDoneRateView
import io.reactivex.Observer

/**
 * Bad rate feedback
 */
class DoneBadRate(context: Context, private val rate: Int, private val canceledObserver: Observer<Boolean>?) :
    AlertDialog(context), IDoneRateView {

    /**
     * This is null before onCreate and after cancel, so a click at those times does nothing.
     */
    private var presenter: DoneRatePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = DoneRatePresenter(this, context, canceledObserver)
        // Back presses and touches outside the dialog cannot close it, so only the buttons and the
        // presenter's callbacks end it.
        setCancelable(false)
        setContentView(R.layout.rate_bad_layout)
        initView()
    }

    override fun nextDo() {
        // The presenter is not detached on this path, unlike in cancel.
        presenter?.let {
            it.onBadDo()
        }
        dismiss()
    }

    override fun cancel() {
        onDismissEvent()
        dismiss()
    }

    private fun destroyPresenter() {
        presenter?.detachView()
        presenter = null
    }

    private fun initView() {
        val cancelButton = findViewById<Button>(R.id.cancel_bad_rate_button)
        cancelButton?.let {
            it.setOnClickListener { onCancelClick() }
        }
        val nextButton = findViewById<Button>(R.id.open_sdk_bad_rate_button)
        nextButton?.let {
            it.setOnClickListener { onNextClick() }
        }
    }

    private fun onCancelClick() {
        presenter?.let {
            it.onCancel()
        }
    }

    private fun onNextClick() {
        presenter?.let {
            // The rate passed in from RateMeView goes to the presenter, which decides whether
            // nextDo or cancel follows.
            it.onNextStep(rate)
        }
    }

    private fun onDismissEvent() {
        destroyPresenter()
    }
}
