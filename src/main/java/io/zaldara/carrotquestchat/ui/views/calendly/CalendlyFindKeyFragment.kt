/*
 * Shows the find-key screen inside CalendlyBottomSheetActivity. The companion returns a new
 * fragment on each call, and the fragment creates and starts its own presenter when it is
 * constructed, passing itself as the view so the presenter can reach openActivity. The open button
 * goes to that presenter and the back button to the sheet's main presenter, which onAttach takes
 * from the host.
 */
package io.zaldara.carrotquestchat.ui.views.calendly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyFindKeyPresenter
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyMainPresenter
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyFindKeyView
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity

class CalendlyFindKeyFragment : Fragment(),
    ICalendlyFindKeyView {

    companion object {

        private var instance: CalendlyFindKeyFragment? = null

        /**
         * Calls onDestroy on the previously returned fragment before replacing it. The presenter
         * set here is overwritten by the host's presenter in onAttach.
         */
        fun getNewInstance(mainPresenter: CalendlyMainPresenter): CalendlyFindKeyFragment {
            if (instance != null) {
                instance?.onDestroy()
                instance = null
            }
            instance = CalendlyFindKeyFragment()
            instance?.mainPresenter = mainPresenter
            return instance!!
        }

    }

    private val presenter: CalendlyFindKeyPresenter = CalendlyFindKeyPresenter(this)

    private lateinit var mainPresenter: CalendlyMainPresenter

    /**
     * This runs during construction, so the presenter starts before the fragment is attached or
     * has a view.
     */
    init {
        presenter.onCreate()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainPresenter = (context as CalendlyBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.calendly_find_key_view, null)

    override fun onResume() {
        super.onResume()

        // Listeners are set again on every resume, and each setOnClickListener replaces the
        // previous one, so they never stack.
        this.requireView().findViewById<Button>(R.id.calendly_find_key_open_web_site_btn)
            .setOnClickListener { this.presenter.onTapOpenButton() }
        this.requireView().findViewById<ImageButton>(R.id.calendly_find_key_bak_btn)
            .setOnClickListener { this.mainPresenter.goToAppendCalendlyAccountFromExpandedState() }
    }

    override fun openActivity(intent: Intent) {
        startActivity(intent)
    }
}
