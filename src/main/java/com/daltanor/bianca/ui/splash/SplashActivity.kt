/*
 * Shows a splash screen at launch, then forwards to the activity held in oobeActivityClass,
 * passing along the launch intent's extras and finishing itself. On Android 12 (S) and later, the
 * forward happens immediately inside onCreate and relies on the system splash. On older versions,
 * the activity inflates its own layout, hides the system UI and forwards after one second.
 * Firebase in-app messages are suppressed on both paths.
 */
package com.daltanor.bianca.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.hideSystemUI
import com.daltanor.bianca.databinding.ActivitySplashBinding
import com.daltanor.bianca.ui.oobe.oobeActivityClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding

    private fun launchFirstPage() {
        Intent(this, oobeActivityClass.java).apply {
            // Falls back to an empty Bundle when the launching intent has no extras, so the target
            // always receives a Bundle.
            putExtras(intent?.extras ?: Bundle() )
        }.also {
            startActivity(it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate, which is why it comes first here.
        installSplashScreen()
        if (isAboveOrEqual(Build.VERSION_CODES.S)) {
            launchFirstPage()
        }
        super.onCreate(savedInstanceState)
        FirebaseInAppMessaging.getInstance().apply {
            setMessagesSuppressed(true)
        }

        if (!isAboveOrEqual(Build.VERSION_CODES.S)) {
            binding = ActivitySplashBinding.inflate(layoutInflater)
            setContentView(binding.root)
            hideSystemUI(binding.root)
            lifecycleScope.launch(Dispatchers.Main) {
                // Keeps the custom splash visible for 1000 ms. Because the coroutine runs in
                // lifecycleScope, it is cancelled if the activity is destroyed before the delay
                // ends.
                delay(1000)
                launchFirstPage()
            }
        }
    }
}
