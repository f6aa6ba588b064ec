/*
 * Forwards the data URI string of an incoming deep-link intent to a presenter. The presenter then
 * either launches a target through openActivity or calls closeView. The presenter is attached in
 * onCreate and detached and dropped in onDestroy.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.DeepLinksPresenter

class DeepLinksActivity: AppCompatActivity() {

  /**
   * Nullable so onDestroy can release it, and every use goes through a safe call.
   */
  private var presenter: DeepLinksPresenter? = DeepLinksPresenter(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_deep_links)

    presenter?.attachView(this)

    // Null when the intent has no data URI, and it is passed on unchanged.
    val data: String? = intent.dataString
    presenter?.onStart(data)
  }

  fun openActivity(intent: Intent) {
    startActivity(intent)
    // Finishing right after the launch keeps this routing screen out of the back stack.
    finish()
  }

  override fun onDestroy() {
    presenter?.detachView()
    presenter = null
    super.onDestroy()
  }

  /**
   * Closes this view
   */
  fun closeView() = finish()
}
