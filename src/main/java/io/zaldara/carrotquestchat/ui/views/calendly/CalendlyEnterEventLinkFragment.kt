/*
 * Shows the Calendly sheet step where an event link is typed and sent. The presenter is built with
 * this fragment as its view, and the error, close and send-button methods are the callbacks it is
 * given. Every resume wires the back and send buttons, swaps in a fresh text watcher that passes
 * each edit to onChangeLink, and places the send button from the sheet's peek height. Sending
 * passes the current text and the three argument ids to onSendLink. The back button asks the
 * sheet's main presenter for the previous screen, chosen by isFromEventsList.
 */
package io.zaldara.carrotquestchat.ui.views.calendly

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyEnterEventLinkPresenter
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyMainPresenter
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyEnterEventLinkView
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity

/**
 * Screen where a Calendly event link is typed and sent. Instances are expected to come from
 * getNewInstance, which puts the ids in the arguments; the main presenter is the sheet's, taken on
 * attach. So a fragment the system re-creates has them all.
 */
class CalendlyEnterEventLinkFragment: Fragment(), ICalendlyEnterEventLinkView {

    /**
     * Set by getNewInstance and set again in onAttach, so it is ready before onResume wires the
     * buttons.
     */
    private lateinit var mainPresenter: CalendlyMainPresenter
    private val presenter: CalendlyEnterEventLinkPresenter = CalendlyEnterEventLinkPresenter(this)
    /**
     * Each read goes back to the arguments. requireArguments throws if no bundle was set, and !!
     * throws if the key is absent.
     */
    private val adminId get() = requireArguments().getString(ADMIN_ID)!!
    private val conversationId get() = requireArguments().getString(CONVERSATION_ID)!!
    private val appId get() = requireArguments().getString(APP_ID)!!
    /**
     * Kept in the arguments rather than in a field, so it survives re-creation along with the ids.
     * getBoolean gives false when the key was never put, which sends back to the not-account view.
     * The setter needs arguments already present, so it must be called after getNewInstance.
     */
    var isFromEventsList
        get() = requireArguments().getBoolean(FROM_EVENTS_LIST)
        set(value) = requireArguments().putBoolean(FROM_EVENTS_LIST, value)
    /**
     * Held so onResume can remove the previous watcher first; otherwise every resume would add one
     * more, and each keystroke would reach onChangeLink several times.
     */
    private var linkWatcher: TextWatcher? = null

    companion object {
        private var instance: CalendlyEnterEventLinkFragment? = null
        private const val ADMIN_ID = "admin_id"
        private const val CONVERSATION_ID = "conversation_id"
        private const val APP_ID = "app_id"
        private const val FROM_EVENTS_LIST = "from_events_list"

        /**
         * Only one instance is kept at a time. The reference to the previous one is dropped when it
         * is replaced. The ids are set as fragment arguments, which the system keeps when it
         * re-creates the fragment.
         */
        fun getNewInstance(
            mainPresenter: CalendlyMainPresenter,
            adminId: String,
            conversationId: String,
            appId: String
        ): CalendlyEnterEventLinkFragment {
            if (instance != null) {
                instance = null
            }
            instance = CalendlyEnterEventLinkFragment()
            instance?.mainPresenter = mainPresenter
            // FROM_EVENTS_LIST is not put here, so it stays false until the setter is used.
            instance?.arguments = Bundle().apply {
                putString(APP_ID, appId)
                putString(ADMIN_ID, adminId)
                putString(CONVERSATION_ID, conversationId)
            }
            return instance as CalendlyEnterEventLinkFragment
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment re-created by the system skips getNewInstance, so this is where it gets
        // mainPresenter. The cast throws if the host is any other activity.
        mainPresenter = (context as CalendlyBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null root, the layout attributes on the XML root element are not applied.
        return inflater.inflate(R.layout.calendly_enter_event_link_view, null)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ImageButton>(R.id.calendly_enter_event_link_bak_btn)
            .setOnClickListener {
                if (isFromEventsList) {
                    mainPresenter.goToEventsListFromRight()
                } else {
                    mainPresenter.goToNotAccountView()
                }
            }
        requireView().findViewById<Button>(R.id.calendly_enter_event_link_append_btn)
            .setOnClickListener {
                // The text is read when the button is clicked, not taken from the watcher.
                val link = requireView().findViewById<TextInputEditText>(R.id.calendly_enter_event_link_et)
                    .text.toString()
                presenter.onSendLink(link, appId, adminId, conversationId)
            }
        val linkEt = requireView().findViewById<TextInputEditText>(R.id.calendly_enter_event_link_et)
        linkWatcher?.let { linkEt.removeTextChangedListener(it) }
        linkWatcher = object: TextWatcher{
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    presenter.onChangeLink(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        linkEt.addTextChangedListener(linkWatcher)
        updateButtonPosition()
    }

    override fun onDestroy() {
        // The presenter lets go of this view before the fragment finishes destroying.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showError() {
        val layout = requireView().findViewById<TextInputLayout>(R.id.calendly_enter_event_link_layout)
        // The fixed English text is used only when the fragment has no context.
        layout.error = context?.getString(R.string.calendly_enter_event_link_error_incorrect_link_string) ?: "Enter the exact URL"
    }

    override fun close() {
        activity?.finish()
    }

    override fun enableSendButton() {
        requireView().findViewById<Button>(R.id.calendly_enter_event_link_append_btn).isEnabled = true
    }

    override fun disableSendButton() {
        requireView().findViewById<Button>(R.id.calendly_enter_event_link_append_btn).isEnabled = false
    }

    private fun updateButtonPosition() {
        // If getPeekHeight returns 900 and dpToPx returns 136, the top margin becomes 764.
        val peekHeight = (requireActivity() as CalendlyBottomSheetActivity).getPeekHeight()
        val params = (requireView().findViewById<Button>(R.id.calendly_enter_event_link_append_btn).layoutParams) as ConstraintLayout.LayoutParams
        params.topMargin = peekHeight - GraphicUtils.dpToPx(requireActivity() as Context, 68f)
        // Assigning layoutParams again makes the view lay out with the new margin.
        requireView().findViewById<Button>(R.id.calendly_enter_event_link_append_btn).layoutParams = params
    }
}
