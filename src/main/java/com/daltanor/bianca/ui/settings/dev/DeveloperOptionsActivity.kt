package com.daltanor.bianca.ui.settings.dev

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.extension.copyTextToClipboard
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.databinding.ActivityDeveloperOptionsBinding
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDateTimeString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@AndroidEntryPoint
class DeveloperOptionsActivity : Hilt_DeveloperOptionsActivity() {
    private lateinit var binding: ActivityDeveloperOptionsBinding

    @Inject
    lateinit var cloudMessagingManager: ICloudMessagingManager

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    private var wasHapticsModified = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeveloperOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFirebaseMessaging()
        initForceConnect()
        initInterhapticsSetup()
        initQueryInfo()
    }

    private fun initFirebaseMessaging() {
        // The two IDs load in separate coroutines, so a slow lookup for one does not hold back the
        // other. Each click listener is set only after its value arrives, so a tap before then
        // copies nothing.
        lifecycleScope.launch {
            val fcmToken = withContext(ioDispatcher) {
                cloudMessagingManager.getFcmToken()
            }
            binding.tvFcmToken.text = fcmToken
            binding.llFcmToken.setOnClickListener {
                copyTextToClipboard(fcmToken)
                toast("Copied FCM token to clipboard")
            }
        }
        lifecycleScope.launch {
            val inAppMessagingId = withContext(ioDispatcher) {
                cloudMessagingManager.getInstallationId()
            }
            binding.tvInAppInstallationId.text = inAppMessagingId
            binding.llInAppInstallationId.setOnClickListener {
                copyTextToClipboard(inAppMessagingId)
                toast("Copied installation ID to clipboard")
            }
        }
    }

    private fun initForceConnect() {
        binding.buttonForceConnect.setOnClickListener {
            lifecycleScope.launch { forceConnect() }
        }
    }

    private fun initInterhapticsSetup() {
        binding.buttonSaveHapticsJson.setOnClickListener {
            // The product is read at click time, before the coroutine starts.
            val product = appPlayerDevice.typeProduct
            lifecycleScope.launch {
                val jsonString = binding.etInterhapticsEncoderParamsJson.text?.toString()
                // Validation text updates for every input, including JSON that fails to parse.
                updateValidationText(jsonString.orEmpty())
                // Any exception from parsing becomes null. Non-blank input that fails to parse
                // then saves nothing.
                val customEncoderParams = runCatching {
                    defaultJson.fromJson(jsonString, InterhapticsEncoderParams::class.java)
                }.getOrNull()
                // An empty field clears the custom params
                if (customEncoderParams != null || jsonString.isNullOrBlank()) {
                    wasHapticsModified = true
                    // The ID has day precision, so saves on the same day get the same ID.
                    val newId = now().toDateTimeString("yyyy-MM-dd")
                    // When the field is blank, the params are null and the stored value is
                    // cleared.
                    SettingPref.setProductProp(product) { it.copy(customEncoderParams?.copy(newId)) }
                    toast("InterhapticsEncoderParams saved for ${product.name}")
                }
            }
        }
    }

    private fun initQueryInfo() {
        lifecycleScope.launch {
            onQueryAllGlobalSettings(setOf("usb", "otg"))
        }
    }
}
