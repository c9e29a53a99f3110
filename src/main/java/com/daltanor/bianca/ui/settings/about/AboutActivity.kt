package com.daltanor.bianca.ui.settings.about

import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.getPackageInfoExt
import com.daltanor.bianca.common.extension.openInAppBrowser
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.databinding.ActivityAboutBinding
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity(), IControllerManager.ControllerStateCallback {

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var localConfig: ILocalConfigManager

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ICP line stays as the layout declares unless localConfig reports China. The check
        // runs in lifecycleScope, so it ends with the activity.
        lifecycleScope.launch {
            if (localConfig.isChina()) {
                binding.tvIcp.visibility = View.VISIBLE
            }
        }
        fitSystemWindows(isLayoutNoLimits = false)
        setupToolbar()
        setupViews()
        controllerManager.registerControllerStateCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterControllerStateCallback(this)
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            ivBack.setOnClickListener { finish() }
            tvToolbarTitle.text = getText(R.string.about)
        }
    }

    private fun setupViews() {
        // The year comes from the device clock each time the screen is created.
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        binding.tvCopyRight.text = getString(R.string.copyright__year_razer_inc, year)
        // Falls back to an empty version when the package info or its versionName is null.
        val version = packageManager.getPackageInfoExt(packageName, 0)?.versionName ?: ""
        binding.tvVersion.text = if (DevModeManager.isDevMode()) getString(R.string.version_s, "$version${BuildConfig.INTERNAL_VERSION}") else getString(R.string.version_s, version)




        // This assignment replaces any other paint flags on the view with the underline flag
        // alone.
        binding.tvPrivacyPolicy.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvPrivacyPolicy.setOnThrottledClickListener {
            openInAppBrowser(Web.PrivacyPolicy)
        }
        binding.tvTermsService.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvTermsService.setOnThrottledClickListener {
            openInAppBrowser(Web.TermsOfService)
        }
        binding.tvOpenSourceNotice.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvOpenSourceNotice.setOnThrottledClickListener {
            openInAppBrowser(Web.License)
        }

        binding.ivAppIcon.setOnClickListener {
            // Only a result of true or false updates the text and shows a toast. True adds the
            // internal build suffix in the same way as the dev-mode branch above.
            val modeEnabled = DevModeManager.triggerDevMode()
            if (modeEnabled == true){
//                enable developer mode
                binding.tvVersion.text = getString(R.string.version_s, "$version${BuildConfig.INTERNAL_VERSION}")
                Toast.makeText(this, "Is In Dev Mode", Toast.LENGTH_LONG).show()
            }else if (modeEnabled == false){
//                disable developer mode
                Toast.makeText(this, "Is Out Dev Mode", Toast.LENGTH_LONG).show()
                binding.tvVersion.text = getString(R.string.version_s, version)
            }
        }

        binding.btnKeyBack.setOnThrottledClickListener {
            finish()
        }

        // The button stays hidden for null or any other controller type, and onControllerChanged
        // repeats this check whenever the attached controller changes.
        val attachedController = controllerManager.attachedController
        if (attachedController is ControllerDevice.GenericDevice ||
            attachedController is ControllerDevice.RazerDevice) {
            binding.btnKeyBack.visibility = View.VISIBLE
        } else {
            binding.btnKeyBack.visibility = View.GONE
        }

    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        if (controllerDevice is ControllerDevice.GenericDevice ||
            controllerDevice is ControllerDevice.RazerDevice) {
            binding.btnKeyBack.visibility = View.VISIBLE
        } else {
            binding.btnKeyBack.visibility = View.GONE
        }

    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Button B closes the screen like the back button, but the event still goes on to super,
        // whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            finish()
        }
        return super.onKeyUp(keyCode, event)
    }

}
