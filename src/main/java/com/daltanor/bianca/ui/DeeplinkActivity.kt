/*
 * Turns an incoming deeplink into a launch of the activity whose declared host equals the intent's
 * host. onCreate hands the intent to handle on the injected global coroutine scope. handle
 * forwards the query parameters as string extras, plus the raw URI under
 * "EXTRA_ORIGINAL_DEEPLINK". Any thrown error is logged and passed to debugToast. The activity
 * finishes on success, on failure and when there is no intent.
 */
package com.daltanor.bianca.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.daltanor.bianca.common.NexusDeeplink
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.host
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class DeeplinkActivity : Hilt_DeeplinkActivity(), DynamicThemeActivity {

    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    override val isThemeTransparentBackground: Boolean = true

    // Resolves the target activity from the deeplink host
    private fun Intent.getActivityClass(): Class<out Activity> {
        // A missing host makes error() throw IllegalStateException, which runCatching in handle
        // turns into a failed Result.
        val declareHost = host()
            ?: error("No host")

        // If two entries share a host, the first one in allHosts wins.
        val matchingHost = NexusDeeplink.allHosts.firstOrNull { candidate ->
            (candidate.host == declareHost)
        }

        return matchingHost?.activityClass
            ?: error("No declare host matches $declareHost")
    }

    /**
     * Every exception from resolving, bundling or starting the target is caught here, so doOnError
     * is the single failure path.
     */
    private fun handle(intent: Intent): Result<Unit> = runCatching {
        val clazz = intent.getActivityClass()
        val bundle = extractBundle(intent)
        val originalDeeplink = intent.data?.toString()
        startActivity(Intent(this, clazz).apply {
            putExtra("EXTRA_ORIGINAL_DEEPLINK", originalDeeplink)
            // putExtras runs after putExtra, so a query parameter named EXTRA_ORIGINAL_DEEPLINK
            // would overwrite the raw URI.
            putExtras(bundle)
        })
        finish()
    }.doOnError {
        Timber.w(it)
        debugToast(it.message)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            globalScope.launch {
                handle(intent)
            }
        } else finish()
    }

    // Copies the deeplink query parameters into a bundle
    private fun extractBundle(intent: Intent): Bundle {
        // With no data URI, the bundle stays empty and the target gets only the original-deeplink
        // extra.
        val bundle = Bundle()
        intent.data?.let { data ->
            data.queryParameterNames.map {
                // For a repeated key, getQueryParameter yields the first value, so "?id=5&id=7"
                // gives id="5"; null values are skipped.
                it to data.getQueryParameter(it)
            }.forEach { (key, value) ->
                value?.let { bundle.putString(key, it) }
            }
        }
        return bundle
    }
}
