/*
 * Shows an account-editing web page in a full-rotation screen drawn white on black. When the first
 * page loads, the page URI is passed to razerIdManager.authenticateUrl on the IO dispatcher. The
 * returned URL is then loaded through the inherited webViewHelper. If that call fails or yields
 * null, the fixed account URL is loaded instead. The overridden members give the inherited web
 * view screen its settings, its title and that first-page step.
 */
package com.daltanor.bianca.ui.razerid

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.device.ControllerDevice
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class M3RazerViewProfileActivity : Hilt_M3RazerViewProfileActivity() {

  @Inject
  @IoDispatcher
  lateinit var ioDispatcher: CoroutineDispatcher

  @Inject
  lateinit var razerIdManager: IRazerIdManager

  @Inject
  lateinit var analyticsManager: IAnalyticsManager

  override val isLockOrientation: Boolean
    get() = false
  override val customBackgroundColor: Int?
    get() = Color.BLACK
  override val customForegroundColor: Int?
    get() = Color.WHITE

  override fun getWebViewTitle(): String =
    getString(R.string.cux_edit_your_account)

  /**
   * The coroutine is tied to lifecycleScope, so it is cancelled with the activity. The
   * authentication call runs on ioDispatcher, and loadPage then runs back on the scope's main
   * dispatcher.
   */
  override fun loadInitialPage(webViewUri: Uri, razerController: ControllerDevice.RazerDevice?) {
    lifecycleScope.launch {
      val result = withContext(ioDispatcher) {
        razerIdManager.authenticateUrl(webViewUri.toString())
      }
      // A failure is logged and recorded, and getOrNull then gives null, so RAZER_ID_ACCOUNT_URL
      // is loaded. The same fallback applies to a null success value.
      val finalUrl = result.doOnError { throwable ->
        logAndRecordException(throwable)
      }.getOrNull() ?: RAZER_ID_ACCOUNT_URL
      Timber.v("_loadInitialPage: finalUrl=$finalUrl")
      webViewHelper.loadPage(finalUrl)
    }
  }

  override fun getInitialWebViewUrl(): String =
    RAZER_ID_ACCOUNT_URL

  companion object {
    const val RAZER_ID_ACCOUNT_URL = "https://id.example/account"

    /**
     * Starts the screen with an explicit intent and no extras; the calling activity is not
     * finished here.
     */
    fun start(activity: Activity) {
      val intent = Intent(activity, M3RazerViewProfileActivity::class.java)
      activity.startActivity(intent)
    }
  }
}
