/*
 * Shows the Calendly sheet step where an API key is entered. The presenter is built with this
 * fragment as its view and answers through the loader, input, append-button and error callbacks,
 * and through showSuccessMessage, which moves the sheet to the events list. Each resume wires the
 * append, back and help controls, swaps in one text watcher that passes edits to onKeyChanged,
 * places the append button from the sheet's peek height, and starts with that button disabled.
 * Navigation always goes through the sheet's main presenter, taken again on every attach.
 */
package io.zaldara.carrotquestchat.ui.views.calendly

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.zaldara.carrotquestchat.core.utils.CommonUtils

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.custom_views.ButtonWithProgress
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyEnterKeyPresenter
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyMainPresenter
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyEnterKeyView
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Create it through getNewInstance, which sets mainPresenter and puts appId in the arguments. The
 * sheet's main presenter is taken again on attach, so a fragment the system re-creates has both.
 */
class CalendlyEnterKeyFragment : Fragment(), ICalendlyEnterKeyView {

    private lateinit var mainPresenter: CalendlyMainPresenter
    /**
     * Created with the fragment, so one presenter lives for the whole fragment instance.
     */
    private val presenter: CalendlyEnterKeyPresenter = CalendlyEnterKeyPresenter(this)
    private val compositeDisposable = CompositeDisposable()
    /**
     * Read from the arguments on each use; it throws if getNewInstance did not put APP_ID.
     */
    private val appId get() = requireArguments().getString(APP_ID)!!
    /**
     * Kept so that a resume replaces the watcher rather than stacking a second one on the field.
     */
    private var keyWatcher: TextWatcher? = null

    companion object {
        private var instance: CalendlyEnterKeyFragment? = null
        private const val APP_ID = "app_id"

        /**
         * mainPresenter is set only on this object, not in the arguments; a re-created fragment
         * gets it from onAttach instead.
         */
        fun getNewInstance(mainPresenter: CalendlyMainPresenter, appId: String): CalendlyEnterKeyFragment {
            if (instance != null) {
                instance?.onDestroy()
                instance = null
            }
            instance = CalendlyEnterKeyFragment()
            instance?.mainPresenter = mainPresenter
            instance?.arguments = Bundle().apply { putString(APP_ID, appId) }
            return instance as CalendlyEnterKeyFragment
        }
    }

    /**
     * This runs in the constructor, before onCreateView. If onCreate called a view callback
     * straight away, requireView would throw.
     */
    init {
        presenter.onCreate()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainPresenter = (context as CalendlyBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.calendly_enter_key_view, null)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn)
            .setOnClickListener {
                val key = requireView().findViewById<TextInputEditText>(R.id.calendly_enter_key_et)
                    .text.toString()
                // The key is read at click time and sent with the appId from the arguments.
                presenter.appendKey(key, appId)
            }
        requireView().findViewById<ImageButton>(R.id.calendly_enter_key_bak_btn)
            .setOnClickListener {
                // Unlike the event-link screen, back here always leads to the not-account view.
                mainPresenter.goToNotAccountView()
            }
        val keyEt = requireView().findViewById<TextInputEditText>(R.id.calendly_enter_key_et)
        // The old watcher is removed before a new one is made, so each edit calls onKeyChanged
        // exactly once.
        keyWatcher?.let { keyEt.removeTextChangedListener(it) }
        keyWatcher = object: TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    presenter.onKeyChanged(s.toString())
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
        keyEt.addTextChangedListener(keyWatcher)
        // The help icon and the help text below both hide the keyboard first and then move the
        // sheet to the find-Calendly screen.
        requireView().findViewById<ImageView>(R.id.calendly_enter_key_question_iv)
            .setOnClickListener {
                CommonUtils.hideKeyboard(context, requireView().findViewById<TextInputEditText>(R.id.calendly_enter_key_et))
                mainPresenter.goToFindCalendly()
            }
        requireView().findViewById<TextView>(R.id.calendly_enter_key_question_tv)
            .setOnClickListener {
                CommonUtils.hideKeyboard(context, requireView().findViewById<TextInputEditText>(R.id.calendly_enter_key_et))
                mainPresenter.goToFindCalendly()
            }
        updateButtonPosition()
        // This runs after the watcher is added. A resumed screen keeps the button disabled, even
        // with text already in the field, until a later edit reaches onKeyChanged.
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).setEnabld(false)
    }

    override fun showHelp() {
    }

    override fun hideError() {
        // A null error removes the message and the error state from the input layout.
        requireView().findViewById<TextInputLayout>(R.id.calendly_enter_key_layout).error = null
    }

    override fun showMessageEmptyKey() {
    }

    override fun showErrorWrongKey() {
        requireView().findViewById<TextInputLayout>(R.id.calendly_enter_key_layout)
            .error = context?.getString(R.string.calendly_enter_key_wrong_key_string) ?: "This API Key isn\u2019t valid. Copy API\u00a0key from Calendly again and\u00a0try again."
    }

    override fun showErrorNetwork() {
        requireView().findViewById<TextInputLayout>(R.id.calendly_enter_key_layout)
            .error = context?.getString(R.string.error_server_short) ?: "Server error occurred. Please try again later."
    }

    override fun showSuccessMessage() {
        // Success is not shown on this screen; the sheet moves straight on to the events list.
        mainPresenter.goToEventsList()
    }

    override fun enableAppendButton() {
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).setEnabld(true)
    }

    override fun disableAppendButton() {
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).setEnabld(false)
    }

    override fun showLoader() {
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).showProgress()
    }

    override fun hideLoader() {
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).hideProgress()
    }

    override fun enableInput() {
        requireView().findViewById<TextInputEditText>(R.id.calendly_enter_key_et).isEnabled = true
    }

    /**
     * The field is disabled on its own, apart from the append button, so the key cannot be edited
     * while the append button is disabled as well.
     */
    override fun disableInput() {
        requireView().findViewById<TextInputEditText>(R.id.calendly_enter_key_et).isEnabled = false
    }

    private fun updateButtonPosition() {
        // This is the same rule as on the event-link screen. If getPeekHeight returns 1200 and
        // dpToPx returns 204, the top margin becomes 996.
        val peekHeight = (requireActivity() as CalendlyBottomSheetActivity).getPeekHeight()
        val params = (requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).layoutParams) as ConstraintLayout.LayoutParams
        params.topMargin = peekHeight - GraphicUtils.dpToPx(requireActivity() as Context, 68f)
        requireView().findViewById<ButtonWithProgress>(R.id.calendly_enter_key_append_btn).layoutParams = params
    }
}
