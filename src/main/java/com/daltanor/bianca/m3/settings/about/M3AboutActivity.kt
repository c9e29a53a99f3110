package com.daltanor.bianca.m3.settings.about

import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.doOnLayoutOnce
import com.daltanor.bianca.common.extension.getContentRootView
import com.daltanor.bianca.common.extension.getPackageInfoExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.isWebViewInstalledAndEnabled
import com.daltanor.bianca.common.extension.launch
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.setGravityForCenterOrVerticalScroll
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3ActivityAboutBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class M3AboutActivity : Hilt_M3AboutActivity(), DynamicThemeActivity,
    IControllerManager.ControllerStateCallback {

    private lateinit var binding: M3ActivityAboutBinding

    @Inject lateinit var controllerManager: IControllerManager
    @Inject lateinit var localConfig: ILocalConfigManager

    /**
     * Called by controllerManager while this activity is registered; shows or hides the B hint for
     * the new controller.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        updateButtonHintBar(controllerDevice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = M3ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Show ICP on China
        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled when the activity is destroyed; binding
            // is assigned above before this coroutine touches tvIcp.
            if (localConfig.isChina()) {
                binding.tvIcp.visibility = View.VISIBLE
            }
        }

        setupToolbar()
        setupViews()

        // Paired with the unregister in onDestroy so controller callbacks stop when this activity
        // goes away.
        controllerManager.registerControllerStateCallback(this)

        // Waits for the first layout so the content's measured size is known before choosing
        // centered or scrolling gravity.
        getContentRootView()?.doOnLayoutOnce {
            binding.contents.setGravityForCenterOrVerticalScroll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        controllerManager.unregisterControllerStateCallback(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on each focus change, so regaining focus after a dialog or another window
        // hides the navigation bar again.
        hideNavBar()
    }

    /**
     * Controller button B closes the screen; the event still goes to super so default handling
     * also runs.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_B -> {
                finish()
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar.root.apply {
            title = getText(R.string.about)
            navigationContentDescription = getString(R.string.settings)
            setNavigationOnClickListener(AboutClickListener(this@M3AboutActivity, 2))
        }
        toolbar.setDescendantsUnfocusableUntilLayout()
    }

    private fun setupViews() {
        // ##### Update copyright text ################

        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        // The year is read from the device clock once at creation and is not refreshed while the
        // screen stays open.
        binding.tvCopyRight.text = getString(R.string.copyright__year_razer_inc, year)

        // ##### Show version ##########################

        // Get current version name
        val versionName = packageManager.getPackageInfoExt(packageName, 0)?.versionName ?: ""

        // versionName falls back to an empty string when package info is unavailable; in dev mode
        // BuildConfig.INTERNAL_VERSION is appended, so a name N with suffix S is shown as NS in
        // the version format.
        binding.tvVersion.text = if (DevModeManager.isDevMode()) {
            getString(R.string.version_s, "$versionName${BuildConfig.INTERNAL_VERSION}")
        } else {
            getString(R.string.version_s, versionName)
        }

        // ##### Config click listeners #################################

        // Privacy Policy
        binding.tvPrivacyPolicy.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnThrottledClickListener { goToPrivacyPolicyPage() }
        }

        // Terms of Service
        binding.tvTermsService.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnThrottledClickListener { goToTermsOfServicePage() }
        }

        // Open Source Notice
        binding.tvOpenSourceNotice.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnThrottledClickListener { goToM3OpenSourceLicensePage() }
        }

        // Version, App Name
        binding.tvVersion.setOnClickListener(AboutClickListener(this, 1))
        // Version and app name use AboutClickListener with indexes 1 and 0, while the toolbar
        // navigation uses index 2.
        binding.tvAppName.setOnClickListener(AboutClickListener(this, 0))

        // App Icon (dev mode switch)
        binding.ivAppIcon.setOnClickListener { onAppIconClicked(versionName, it) }

        // The initial hint state comes from whichever controller is attached right now.
        updateButtonHintBar()
    }

    /**
     * The default argument reads attachedController at each call; the B hint is visible only for a
     * GenericDevice or RazerDevice and gone for null or any other device, and tapping it always
     * finishes the activity.
     */
    private fun updateButtonHintBar(controllerDevice: ControllerDevice? = controllerManager.attachedController) {
        binding.bottomBar.buttonB.apply {
            text = getString(R.string.back)
            setOnThrottledClickListener { finish() }
            when (controllerDevice) {
                is ControllerDevice.GenericDevice, is ControllerDevice.RazerDevice -> visible()
                else -> gone()
            }
        }
    }

    /**
     * Forwards to the app icon, so its click listener runs the dev-mode toggle as if the icon
     * itself had been tapped.
     */
    fun onVersionClicked(view: View) {
        onAppIconClicked(binding.ivAppIcon)
    }

    fun onAppNameClicked(view: View) {
        onAppIconClicked(binding.ivAppIcon)
    }

    /**
     * performClick fires the icon's registered listener, which is the lambda set in setupViews.
     */
    private fun onAppIconClicked(view: View) {
        view.performClick()
    }

    /**
     * triggerDevMode returns a nullable result: true enters dev mode and shows the internal
     * version, false leaves it and restores the plain version name, and null changes nothing.
     */
    private fun onAppIconClicked(versionName: String, view: View) {
        val modeEnabled = DevModeManager.triggerDevMode()
        if (modeEnabled == true) {
            binding.tvVersion.text = getString(R.string.version_s, "$versionName${BuildConfig.INTERNAL_VERSION}")
            Toast.makeText(this, "Is In Dev Mode", Toast.LENGTH_LONG).show()
        } else if (modeEnabled == false) {
            Toast.makeText(this, "Is Out Dev Mode", Toast.LENGTH_LONG).show()
            binding.tvVersion.text = getString(R.string.version_s, versionName)
        }
    }

    private fun goToPrivacyPolicyPage() {
        // Without a usable WebView the page cannot render, so the tap is ignored and nothing
        // opens.
        if (!this.isWebViewInstalledAndEnabled()) {
            return
        }

        launch(M3AboutPrivacyPolicyActivity::class.java)
    }

    private fun goToTermsOfServicePage() {
        if (!this.isWebViewInstalledAndEnabled()) {
            return
        }

        launch(M3AboutTermsOfServiceActivity::class.java)
    }

    private fun goToM3OpenSourceLicensePage() {
        if (!this.isWebViewInstalledAndEnabled()) {
            return
        }

        launch(M3AboutOpenSourceLicenseActivity::class.java)
    }
}
