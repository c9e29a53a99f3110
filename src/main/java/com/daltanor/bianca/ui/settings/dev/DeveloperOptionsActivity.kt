package com.daltanor.bianca.ui.settings.dev

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.bigdata.IBigDataManager
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.database.dao.ProfileDao
import com.daltanor.bianca.model.database.dao.SettingsDao
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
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
import kotlinx.coroutines.CoroutineScope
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

    @Inject lateinit var bigDataManager: IBigDataManager
    @Inject lateinit var controllerManager: IControllerManager
    @Inject lateinit var deviceManager: IDeviceManager
    @Inject lateinit var discoveryRemoteDataSource: DiscoveryRemoteDataSource
    @Inject lateinit var genericApi: GenericApi
    @Inject @GlobalCoroutineScope lateinit var globalScope: CoroutineScope
    @Inject lateinit var hapticsManager: IHapticsManager
    @Inject lateinit var inputModeManager: IInputModeManager
    @Inject lateinit var interhapticsEncoder: InterhapticsEncoder
    @Inject lateinit var localConfig: ILocalConfigManager
    @Inject lateinit var localGamesDataSource: DiscoveryGameLocalDataSource
    @Inject lateinit var localGenreDataSource: GenreLocalDataSource
    @Inject lateinit var localPlaylistDataSource: PlaylistLocalDataSource
    @Inject lateinit var neuronContentProvider: INeuronContentProvider
    @Inject lateinit var neuronSettingsRepository: INeuronSettingsRepository
    @Inject lateinit var neuronStreamSettingsRepository: INeuronStreamSettingRepository
    @Inject lateinit var overlayHud: IOverlayHud
    @Inject lateinit var packageLaunchManager: IPackageLaunchManager
    @Inject lateinit var profileDao: ProfileDao
    @Inject lateinit var razerIdManager: IRazerIdManager
    @Inject lateinit var settingsDao: SettingsDao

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
