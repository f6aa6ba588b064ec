/*
 * Shows a full-screen server error that the user cannot leave with back navigation. The toolbar
 * layout is inflated into the stub but kept hidden, and the error view gets its title,
 * description, icon, size and margin. Both back hooks are overridden to do nothing.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.ui.views.ErrorView

class ErrorNetworkLaunchActivity : BaseActivity() {

    var errorView: ErrorView? = null
    var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_toolbar)
        val stub = findViewById<ViewStub>(R.id.view_stub_for_appbar)
        stub.visibility = View.GONE
        stub.setLayoutResource(R.layout.appbar_login)
        stub.inflate()
        // After inflation, ViewStub.setVisibility applies to the inflated app bar, so this call is
        // what keeps it hidden.
        stub.visibility = View.GONE
        errorView = findViewById(R.id.error_view)
        toolbar = findViewById(R.id.toolbar_login)
        // The toolbar stays hidden even though it is set as the action bar below, so its up arrow
        // never appears.
        toolbar?.visibility = View.GONE
        initView()
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initView() {
        val activityContext = this@ErrorNetworkLaunchActivity.context
        errorView?.apply {
            visibility = View.VISIBLE
            setTitle(R.string.error_server)
            setDescription(R.string.error_server_description)
            setButtonText(0)
            setBackgroundColor(ContextCompat.getColor(activityContext, R.color.background_white))
            setIcon(R.drawable.ic_error_rabbit)
            setIconSize(activityContext.resources.getDimensionPixelSize(R.dimen.icon_app_max_width),
                    activityContext.resources.getDimensionPixelSize(R.dimen.icon_app_max_height))
            // Converts 76 dp to pixels for the current screen density.
            setTopMarginTitle(GraphicUtils.dpToPx(activityContext, 76f))
        }
    }

    /**
     * Left empty so the toolbar back action does nothing on this screen.
     */
    override fun onBackClick() {

    }

    /**
     * Empty so the system back button and gesture do not leave or finish this activity.
     */
    override fun onBackPressed() {

    }
}
