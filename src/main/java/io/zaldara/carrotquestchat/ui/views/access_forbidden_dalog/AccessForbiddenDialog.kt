/*
 * Blocks the user with a dialog that cannot be cancelled, saying that access to the named app is
 * forbidden. On start, AccessForbiddenPresenter receives the app name and a map of app ids to
 * names. It then calls back into the view either to list the available apps in a RecyclerView or
 * to show a single OK button. Tapping a listed app goes straight to the Callback set through
 * setSelectAppCallback. OK goes to the presenter, which can end the dialog through close.
 */
package io.zaldara.carrotquestchat.ui.views.access_forbidden_dalog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.access_forbidden_dalog.AccessForbiddenPresenter
import io.zaldara.carrotquestchat.mvp.views.access_forbidden_dalog.IAccessForbiddenView

class AccessForbiddenDialog(
    context: Context,
    private val appName: String,
    private val actualApps: HashMap<String, String>
) : AlertDialog(context), IAccessForbiddenView {
    interface Callback {
        fun onRequest(appId: String)
    }

    private val adapter = AvailableAppsAdapter()
    private val presenter = AccessForbiddenPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and touches outside the dialog do not dismiss it.
        setCancelable(false)

        // Content must be set before initView, since findViewById returns null until then and the
        // !! would throw.
        setContentView(R.layout.access_forbidden_error_layout)
        initView()

        // Runs after initView so the list, button and text view exist when the presenter calls the
        // show methods.
        presenter.onStart(appName, actualApps)
    }

    private fun initView() {
        val llm = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.available_apps_rv)!!.layoutManager = llm
        findViewById<RecyclerView>(R.id.available_apps_rv)!!.adapter = adapter

        findViewById<Button>(R.id.ok_access_forbidden_btn)!!.setOnClickListener {
            presenter.onDone()
        }
    }

    override fun showApps(actualApps: HashMap<String, String>) {
        // The list replaces the OK button; showOnceAppMessage does the reverse.
        findViewById<Button>(R.id.ok_access_forbidden_btn)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.available_apps_rv)!!.visibility = View.VISIBLE

        adapter.setApps(actualApps)
    }

    override fun showOnceAppMessage() {
        findViewById<Button>(R.id.ok_access_forbidden_btn)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.available_apps_rv)!!.visibility = View.GONE
    }

    override fun showDescription(appName: String) {
        // The app name fills the format placeholder in access_forbidden_description;
        // showShortDescription builds the same text.
        findViewById<TextView>(R.id.description_access_forbidden_tv)!!.text =
            String.format(context.getString(R.string.access_forbidden_description), appName)
    }

    override fun showShortDescription(appName: String) {
        findViewById<TextView>(R.id.description_access_forbidden_tv)!!.text =
            String.format(context.getString(R.string.access_forbidden_description), appName)
    }

    override fun close() {
        // The presenter is torn down before the dialog goes away.
        presenter.onDestroy()
        dismiss()
    }

    fun setSelectAppCallback(callback: Callback) {
        // The callback is stored in the adapter, so it can be set before or after the dialog is
        // shown; rows tapped with no callback set do nothing.
        adapter.setSelectCallback(callback)
    }
}
