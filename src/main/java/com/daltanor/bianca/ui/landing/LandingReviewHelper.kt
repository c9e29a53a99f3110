/*
 * Adapts a LandingViewModel to ReviewHelper, reading app config from the RemoteConfig singleton
 * and running review requests in the view model's scope.
 */
package com.daltanor.bianca.ui.landing

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.model.remoteconfig.AppConfig
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getAppConfig
import kotlinx.coroutines.launch

class LandingReviewHelper(private val viewModel: LandingViewModel) : ReviewHelper {
    override suspend fun getAppConfig(): AppConfig? {
        val config = RemoteConfig.getInstance()
        return config.getAppConfig()
    }

    override val appContext: Context
        get() = viewModel.appContext

    override fun requestReview() {
        // The launch returns at once; the coroutine is cancelled if the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.requestReviewCoroutine()
        }
    }
}
