/*
 * Connects one sheet screen to two presenters. CalendlyEventsPresenter is built with this fragment
 * as its view and is fed the search text, button taps and the ids on each resume. The
 * ICalendlyEventsView callbacks switch among the list, empty, error and progress views, while the
 * host's CalendlyMainPresenter moves the sheet to its other screens. The host must hand over the
 * two BehaviorSubjects and the peek height before the view is built, because onViewCreated reads
 * them only once. A tapped event becomes a JSON button body sent through the dialog repository,
 * and then the host activity finishes.
 */
package io.zaldara.carrotquestchat.ui.views.calendly

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.zaldara.carrotquestchat.core.utils.CommonUtils
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.CalendlyEvent
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyEventsPresenter
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyMainPresenter
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyEventsView
import io.zaldara.carrotquestchat.repository.AppRepository
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity
import io.zaldara.carrotquestchat.ui.adapters.CalendlyEventsAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The admin's Calendly event types with a search over them. Tapping one sends its booking link to
 * the conversation and closes the sheet. Instances come from getNewInstance, which puts the ids in
 * the arguments, so a fragment the system re-creates keeps them; the main presenter is the host
 * sheet's, taken on attach.
 */
class CalendlyEventsFragment : Fragment(), ICalendlyEventsView {

    /**
     * Set twice: first by getNewInstance, then from the host in onAttach. Reading it before either
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mainPresenter: CalendlyMainPresenter
    private val presenter = CalendlyEventsPresenter(this)
    /**
     * One adapter per fragment; each onViewCreated attaches it to the new RecyclerView.
     */
    private val adapter = CalendlyEventsAdapter()
    /**
     * Holds the two subject subscriptions. onDestroy clears it, which disposes them and leaves the
     * container usable.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Each of the three ids is read from the arguments at every access. requireArguments throws if
     * no arguments were set, and !! throws if the key is missing.
     */
    private val appId get() = requireArguments().getString(APP_ID)!!
    private val userId get() = requireArguments().getString(USER_ID)!!
    private val conversationId get() = requireArguments().getString(CONVERSATION_ID)!!

    /**
     * Both subjects are optional; if one is not set before onViewCreated, the matching
     * subscription is skipped. A BehaviorSubject passes its latest value to a new subscriber at
     * once, so the view starts in step with the sheet.
     */
    private var stateObservable: BehaviorSubject<Int>? = null
    private var scaleBottomSheetObservable: BehaviorSubject<Float>? = null
    /**
     * Zero when never set, which leaves the view with no minimum height.
     */
    private var peekHeight = 0

    /**
     * Signature appended to each booking link, so a booking can be matched to this user and
     * conversation. Empty until the presenter loads it.
     */
    private var utm = ""

    companion object {
        private var instance: CalendlyEventsFragment? = null
        private const val APP_ID = "app_id"
        private const val USER_ID = "user_id"
        private const val CONVERSATION_ID = "conversation_id"

        /**
         * Holds a single instance; the reference to the previous one is dropped before a fresh one
         * is made.
         */
        fun getNewInstance(
            mainPresenter: CalendlyMainPresenter,
            appId: String,
            userId: String,
            conversationId: String
        ): CalendlyEventsFragment {
            if (instance != null) {
                instance = null
            }
            instance = CalendlyEventsFragment()
            // onAttach replaces this value with the host's presenter once the fragment attaches.
            instance?.mainPresenter = mainPresenter
            instance?.arguments = Bundle().apply {
                putString(APP_ID, appId)
                putString(USER_ID, userId)
                putString(CONVERSATION_ID, conversationId)
            }
            return instance as CalendlyEventsFragment
        }
    }

    fun setStateObservable(stateObservable: BehaviorSubject<Int>) {
        this.stateObservable = stateObservable
    }

    fun setScaleBottomSheetObservable(scaleBottomSheetObservable: BehaviorSubject<Float>) {
        this.scaleBottomSheetObservable = scaleBottomSheetObservable
    }

    fun setPeekHeight(peekHeight: Int) {
        this.peekHeight = peekHeight
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a CalendlyBottomSheetActivity; any other host throws
        // ClassCastException here.
        mainPresenter = (context as CalendlyBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.calendly_events_view, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collapsed sheet shows peekHeight pixels, so the placeholders centre in that part.
        view.minimumHeight = peekHeight

        view.findViewById<RecyclerView>(R.id.calendly_events_rv).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.setTapCallback(object : CalendlyEventsAdapter.ITapCallback {
            override fun onResponse(event: CalendlyEvent) {
                sendEvent(event)
            }
        })

        val searchEt = view.findViewById<EditText>(R.id.calendly_events_search_et)
        // Only onTextChanged is used. It passes the whole current text on every change, whether
        // typed or set in code.
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        view.findViewById<ImageButton>(R.id.calendly_events_clear_search_btn).setOnClickListener {
            presenter.onClearSearchText()
        }
        // Going to another sheet screen is done through the host's main presenter, not this
        // fragment's own presenter.
        view.findViewById<Button>(R.id.calendly_events_enter_link_btn).setOnClickListener {
            mainPresenter.goToEnterEventLinkFromEventsList()
        }
        view.findViewById<Button>(R.id.calendly_events_go_to_calendly_btn).setOnClickListener {
            presenter.goToCalendly()
        }

        // The search appears as the sheet is pulled up, and the keyboard goes away when it drops.
        scaleBottomSheetObservable?.let { scale ->
            compositeDisposable.add(scale.subscribe { offset ->
                view.findViewById<View>(R.id.calendly_events_search_container).alpha = offset.coerceIn(0f, 1f)
            })
        }
        stateObservable?.let { state ->
            compositeDisposable.add(state.subscribe { newState ->
                val expanded = newState == BottomSheetBehavior.STATE_EXPANDED
                // Typing is possible only in STATE_EXPANDED. Any other state, including dragging
                // and settling, disables the field and hides the keyboard.
                searchEt.isEnabled = expanded
                if (!expanded) CommonUtils.hideKeyboard(context, searchEt)
            })
        }
    }

    /**
     * Runs on every resume, not only the first, and passes the ids read from the arguments.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume(userId, conversationId)
    }

    override fun onDestroy() {
        // Clears the subject subscriptions, which hold the view and the search field, before the
        // presenter is detached.
        compositeDisposable.clear()
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Sends a Calendly card with one button that books this event; the event name goes into the
     * message text.
     */
    private fun sendEvent(event: CalendlyEvent) {
        // An event without a url sends nothing and leaves the sheet open.
        val url = event.url ?: return
        // The signature goes in as a utm_content query parameter escaped by Uri.encode. A url
        // without '?' gains '?utm_content=...', and one that already has a query gains
        // '&utm_content=...'. While utm is still empty, the url is sent unchanged.
        val link = if (utm.isEmpty()) url else url + (if (url.contains("?")) "&" else "?") + "utm_content=" + Uri.encode(utm)
        val language = AppRepository.getInstance().getApp(appId).app.language
        val button = JSONObject()
        button.put("name", event.name ?: "")
        // Only a language equal to ru-ru, ignoring case, gets the Russian label; any other value,
        // or null, gets the English one.
        button.put("text", if ("ru-ru" == language?.lowercase()) "Выбрать время" else "Choose a time slot")
        button.put("type", "calendly")
        button.put("join_url", link)
        button.put("integration_id", event.integrationId)
        // The body is an object whose "buttons" array holds only the button built above.
        val body = JSONObject().put("buttons", JSONArray().put(button))

        val adminId = CarrotApp.getInstance().appComponent.adminRepository.currentAdmin.id
        CarrotApp.getInstance().appComponent.dialogRepository.sendCalendlyEvent(conversationId, body.toString(), adminId)
        // Finishing the host closes the whole sheet. If the fragment is already detached, activity
        // is null and nothing is closed.
        activity?.finish()
    }

    /**
     * Makes the four main states exclusive: only the view with the given id is shown and the other
     * three are gone. For example, passing the progress id hides the list, the empty-list text and
     * the error text. The empty-search text is outside this set, so it is shown and hidden on its
     * own.
     */
    private fun showOnly(id: Int) {
        val ids = intArrayOf(R.id.calendly_events_rv, R.id.calendly_events_empty_list_tv,
            R.id.calendly_events_error_tv, R.id.calendly_events_progress)
        for (viewId in ids) {
            requireView().findViewById<View>(viewId).visibility = if (viewId == id) View.VISIBLE else View.GONE
        }
    }

    /**
     * The three error messages share one TextView; only its text differs.
     */
    private fun showErrorText(textRes: Int) {
        showOnly(R.id.calendly_events_error_tv)
        requireView().findViewById<TextView>(R.id.calendly_events_error_tv).setText(textRes)
    }

    override fun showLoadError() {
        showErrorText(R.string.calendly_events_load_error)
    }

    override fun showInternetError() {
        showErrorText(R.string.error_internet_not_available_description)
    }

    override fun showEventsList(events: ArrayList<CalendlyEvent>) {
        showOnly(R.id.calendly_events_rv)
        adapter.setEvents(events)
    }

    override fun showLoader() {
        showOnly(R.id.calendly_events_progress)
    }

    /**
     * Hides only the spinner and shows nothing in its place, unlike showLoader, which goes through
     * showOnly.
     */
    override fun hideLoader() {
        requireView().findViewById<ProgressBar>(R.id.calendly_events_progress).visibility = View.GONE
    }

    override fun showClearSearchTextButton() {
        requireView().findViewById<ImageButton>(R.id.calendly_events_clear_search_btn).visibility = View.VISIBLE
    }

    override fun hideClearSearchTextButton() {
        requireView().findViewById<ImageButton>(R.id.calendly_events_clear_search_btn).visibility = View.GONE
    }

    override fun showEmptySearchResult() {
        requireView().findViewById<TextView>(R.id.calendly_events_empty_search_tv).visibility = View.VISIBLE
    }

    override fun hideEmptySearchResult() {
        requireView().findViewById<TextView>(R.id.calendly_events_empty_search_tv).visibility = View.GONE
    }

    /**
     * Emptying the field makes the presenter show the whole list again through onSearch.
     */
    override fun clearSearchResponse() {
        requireView().findViewById<EditText>(R.id.calendly_events_search_et).setText("")
    }

    override fun showEmptyList() {
        showOnly(R.id.calendly_events_empty_list_tv)
    }

    override fun showSomethingError() {
        showErrorText(R.string.error_something_went_wrong)
    }

    /**
     * The presenter has removed the rejected key, so the no-account screen asks for a new one.
     */
    override fun showKeyError() {
        mainPresenter.goToNotAccountWithKeyErrorView()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    /**
     * Only taps after this call carry the signature; earlier taps send the plain url.
     */
    override fun updateUtm(utm: String) {
        this.utm = utm
    }
}
