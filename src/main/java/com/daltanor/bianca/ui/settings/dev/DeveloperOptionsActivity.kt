/*
 * Shows a developer settings screen and keeps its controls in step with stored preferences.
 * onCreate inflates the binding and then wires each section in turn: messaging IDs, force-connect,
 * the encoder JSON editor, a Settings.Global query, environment spinners, generic action buttons
 * and preference switches. Most toggles read from and write to SettingPref, and environment
 * choices come from localConfig. Blocking reads run on the injected ioDispatcher inside
 * lifecycleScope, and the UI is updated afterwards. The record tool and onDestroy share
 * audioRecorder, and the top-level helpers read the activity's binding, so they need onCreate to
 * have run first.
 */
package com.daltanor.bianca.ui.settings.dev

import android.animation.Animator
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.AppInstallTrackerService
import com.daltanor.bianca.api.NeuronApiEnv
import com.daltanor.bianca.api.NexusApiEnv
import com.daltanor.bianca.api.S3Env
import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.bigdata.IBigDataManager
import com.daltanor.bianca.common.extension.copyTextToClipboard
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.common.extension.restartApp
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.ActivityDeveloperOptionsBinding
import com.daltanor.bianca.haptic.HapticAudioRecorder2
import com.daltanor.bianca.haptic.IHapticAudioRecorder
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.manager.IHapticsManager
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.RazerIdEnv
import com.daltanor.bianca.manager.inter.IDeviceManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.mediaprojection.HapticsMediaProjection
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.InterhapticsEncoderParams
import com.daltanor.bianca.model.database.dao.ProfileDao
import com.daltanor.bianca.model.database.dao.SettingsDao
import com.daltanor.bianca.model.device.interfaces.HapticSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.overlay.IOverlayHud
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.ui.settings.dev.test.RumbleCommandTestActivity
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDateTimeString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

@AndroidEntryPoint
class DeveloperOptionsActivity : Hilt_DeveloperOptionsActivity(), MkitOptions, DebugSummaryHelper {
    /**
     * Assigned in onCreate before any init step runs, and read by the companion and the top-level
     * helpers. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDeveloperOptionsBinding

    @Inject
    lateinit var cloudMessagingManager: ICloudMessagingManager

    /**
     * The token and ID lookups, the Settings.Global cursor and the game list URL fetch all run
     * here, so the main thread does not wait on them.
     */
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject lateinit var genericApi: GenericApi
    @Inject lateinit var globalScope: CoroutineScope
    @Inject lateinit var hapticsManager: IHapticsManager
    @Inject lateinit var inputModeManager: IInputModeManager
    /**
     * The override members satisfy properties declared by the interfaces this class implements.
     */
    @Inject override lateinit var controllerManager: IControllerManager
    @Inject override lateinit var discoveryRemoteDataSource: DiscoveryRemoteDataSource
    @Inject override lateinit var packageLaunchManager: IPackageLaunchManager
    @Inject lateinit var localGamesDataSource: DiscoveryGameLocalDataSource
    @Inject lateinit var localGenreDataSource: GenreLocalDataSource
    @Inject lateinit var localPlaylistDataSource: PlaylistLocalDataSource
    @Inject lateinit var settingsDao: SettingsDao
    @Inject lateinit var profileDao: ProfileDao
    @Inject override lateinit var localConfig: ILocalConfigManager
    @Inject lateinit var overlayHud: IOverlayHud
    @Inject lateinit var neuronSettingsRepository: INeuronSettingsRepository
    @Inject lateinit var neuronStreamSettingsRepository: INeuronStreamSettingRepository
    @Inject lateinit var deviceManager: IDeviceManager
    @Inject lateinit var interhapticsEncoder: InterhapticsEncoder
    @Inject lateinit var bigDataManager: IBigDataManager
    @Inject override lateinit var razerIdManager: IRazerIdManager
    @Inject lateinit var neuronContentProvider: INeuronContentProvider

    override val activity: ComponentActivity get() = this
    override val debugContext get() = this

    /**
     * Built on first access. The container getter reads binding on every call, so the helper must
     * not be used before onCreate. Its scope is lifecycleScope, so work launched there is
     * cancelled when the activity is destroyed.
     */
    override val loadingLayout: LoadingLayoutHelper by lazy {
        object : LoadingLayoutHelper {
            override var loadingLayoutAnimator: Animator? = null
            override val loadingLayoutContainer: View get() = binding.loadingLayoutContainer
            override val loadingViewTags: MutableSet<String> = mutableSetOf()
            override val loadingLayoutScope: CoroutineScope get() = lifecycleScope
        }
    }

    /** The running audio-output recorder of the record-audio tool, null while it is off. */
    private var audioRecorder: IHapticAudioRecorder? = null

    /**
     * Set to true only when a custom encoder params save is accepted.
     */
    private var wasHapticsModified = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before the init calls below, because each of them touches binding.
        binding = ActivityDeveloperOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFirebaseMessaging()
        initForceConnect()
        initInterhapticsSetup()
        initQueryInfo()
        initEnvSpinners()
        initActionButtons()
        initSwitches()
        binding.applyAndRestartButton.setOnClickListener { restartApp() }
        binding.closeButton.setOnClickListener { finish() }
        updateTitle(this)
        updateDevOptionsInfo()
    }

    /**
     * Uses two separate coroutines, so a slow token lookup does not hold back the installation ID.
     * Each row gets its copy listener only after its value arrives, so a tap before then does
     * nothing.
     */
    private fun initFirebaseMessaging() {
        lifecycleScope.launch {
            val fcmToken = withContext(ioDispatcher) {
                cloudMessagingManager.getFcmToken()
            }
            binding.tvFcmToken.text = fcmToken
            binding.llFcmToken.setOnClickListener {
                copyTextToClipboard(fcmToken.orEmpty())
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

    /**
     * forceConnect is not suspending, so it runs on the main thread inside the launched coroutine.
     */
    private fun initForceConnect() {
        binding.connectButton.setOnClickListener {
            lifecycleScope.launch { forceConnect() }
        }
    }

    /**
     * Needs an attached controller's product and otherwise returns early with a toast. A blank
     * field saves null and clears the custom params. Non-blank text that fails to parse is only
     * reported through the validation label, and nothing is saved.
     */
    private fun initInterhapticsSetup() {
        binding.buttonSaveHapticsJson.setOnClickListener {
            val product = controllerManager.razerController?.product
                ?: return@setOnClickListener toast("No controller attached")
            lifecycleScope.launch {
                val jsonString = binding.etInterhapticsEncoderParamsJson.text?.toString()
                updateValidationText(jsonString.orEmpty())
                val customEncoderParams = runCatching {
                    defaultJson.fromJson(jsonString, InterhapticsEncoderParams::class.java)
                }.getOrNull()
                // An empty field clears the custom params
                if (customEncoderParams != null || jsonString.isNullOrBlank()) {
                    wasHapticsModified = true
                    // A day stamp in yyyy-MM-dd form, passed as the first argument when the parsed
                    // params are copied.
                    val newId = now().toDateTimeString("yyyy-MM-dd")
                    // When parsing produced nothing, the safe call passes null, which is what
                    // clears the product's stored params.
                    SettingPref.setProductProp(product) { it.copy(customEncoderParams?.copy(newId)) }
                    toast("InterhapticsEncoderParams saved for ${product.name}")
                }
            }
        }
    }

    /**
     * Runs once at startup and lists the global settings that mention usb or otg.
     */
    private fun initQueryInfo() {
        lifecycleScope.launch {
            onQueryAllGlobalSettings(setOf("usb", "otg"))
        }
    }

    /**
     * Without a USB device it toasts and returns. Otherwise it passes the device's product and
     * vendor IDs with true to startConnect and toasts the returned result.
     */
    private fun forceConnect() {
        val usbDevice = controllerManager.attachedController.getUsbDevice()
            ?: return toast("No USB device attached")
        val result = controllerManager.startConnect(true, usbDevice.productId, usbDevice.vendorId)
        toast("Force connect: $result")
    }

    /**
     * Blank text leaves error null, so an empty field reads "Valid", matching the save rule that
     * treats blank as a clear.
     */
    private fun updateValidationText(json: String) {
        val error = if (json.isBlank()) null else runCatching {
            defaultJson.fromJson(json, InterhapticsEncoderParams::class.java)
        }.exceptionOrNull()
        binding.tvInputValid.text = if (error == null) "Valid" else "Invalid: ${error.message}"
    }

    /** Lists every Settings.Global entry whose name or value contains one of [highlights]. */
    private suspend fun onQueryAllGlobalSettings(highlights: Set<String>) {
        // Shared with the formatter. The filter sets it for each pair before calling format(pair),
        // so the formatter can see whether that pair matched.
        val resultFound = Ref.BooleanRef()
        val format = lineFormatter(highlights, resultFound)
        val lines = withContext(ioDispatcher) {
            // The use block closes the cursor. A null cursor becomes an empty list, so with
            // highlights {usb, otg} the result reads "No result for [usb, otg]".
            contentResolver.query(Settings.Global.CONTENT_URI, arrayOf("name", "value"), null, null, null)?.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }.orEmpty()
        }.filter { pair ->
            resultFound.element = highlights.any { queryLineText(pair).contains(it, ignoreCase = true) }
            // A highlight matches case-insensitively, so "usb" also hits text containing "USB".
            format(pair)
            resultFound.element
        }
        showQueryResult(if (lines.isEmpty()) "No result for $highlights" else lines.joinToString("\n") { "${queryLineText(it)} = ${format(it)}" })
    }

    /**
     * If the URL lookup throws, the exception's message is shown in place of the URL.
     */
    suspend fun updateUrlsPreviews() {
        binding.tvCurrentGameListUrl.text = withContext(ioDispatcher) {
            runCatching { discoveryRemoteDataSource.getGameListUrl() }.getOrElse { it.message }
        }
    }

    /**
     * The Razer ID label is set at once. The debug summary waits for awaitUrlsPreviews, then gets
     * 10 dp converted by dpToPx and rounded to the nearest pixel, so 27.5 px becomes 28.
     */
    fun updateDevOptionsInfo() {
        binding.tvRazerIdEnvSpinner.text = "Razer ID env: ${SettingPref.razerIdEnv}"
        lifecycleScope.launch {
            awaitUrlsPreviews()
            applyDebugSummary(loadDebugSummary(), 10f.dpToPx().roundToInt())
        }
    }

    /**
     * Reveals the button whose click restarts the app, so that changed settings take effect.
     */
    fun onRestartNeeded() {
        binding.applyAndRestartButton.isVisible = true
    }

    /**
     * Position of the current Nexus env in the spinner's entries, or -1 from indexOf when it is
     * absent.
     */
    fun initActionButtonsIndex(): Int = NexusApiEnv.entries.indexOf(localConfig.nexusApiEnv)

    private fun initEnvSpinners() {
        // The adapter is set before setSelection so that the index refers to loaded items.
        fun Spinner.setUp(items: List<Any>, selected: Int) {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items)
            setSelection(selected)
        }
        binding.nexusApiEnvSpinner.setUp(NexusApiEnv.entries, initActionButtonsIndex())
        // Every listener is attached only after its spinner's initial selection has been made.
        binding.nexusApiEnvSpinner.onItemSelectedListener = SpinnerItemSelectedListener(binding.nexusApiEnvSpinner, this)
        binding.neuronApiEnvSpinner.setUp(NeuronApiEnv.entries, neuronEnvIndex(this))
        binding.neuronApiEnvSpinner.onItemSelectedListener = NeuronEnvSelectedListener(binding.neuronApiEnvSpinner, this)
        binding.s3EnvSpinner.setUp(S3Env.entries, s3EnvIndex(this))
        binding.s3EnvSpinner.onItemSelectedListener = S3EnvSelectedListener(binding.s3EnvSpinner, this)
        // Wrapped in an IntRef so that this method and the listener share one mutable holder for
        // the current Razer ID position.
        val razerIdIndex = Ref.IntRef().apply { element = SettingPref.razerIdEnv.ordinal }
        binding.razerIdEnvSpinner.setUp(RazerIdEnv.entries, razerIdIndex.element)
        binding.razerIdEnvSpinner.onItemSelectedListener = RazerIdEnvSelectedListener(razerIdIndex, binding.razerIdEnvSpinner, this)
    }

    /** Each switch shows its setting and writes it back when toggled. */
    private fun initSwitches() {
        // isChecked is set before the listener is attached, so the initial value is not written
        // back.
        fun SwitchCompat.bind(value: Boolean, onChanged: (Boolean) -> Unit) {
            isChecked = value
            setOnCheckedChangeListener { _, isChecked -> onChanged(isChecked) }
        }
        binding.alwaysAllowVirtualControllerSwitch.bind(SettingPref.isAlwaysAllowVirtualController) { SettingPref.isAlwaysAllowVirtualController = it }
        binding.enableFWSdkLog.bind(SettingPref.isFwSdkLogEnabled) { SettingPref.isFwSdkLogEnabled = it }
        binding.allowWallpaperOptionSwitch.bind(SettingPref.isWallpaperBackgroundOptionAvailable) { SettingPref.isWallpaperBackgroundOptionAvailable = it }
        // A nullable preference, where == true treats null as off.
        binding.showDebugToastSwitch.bind(SettingPref.isShowDebugToast == true) { SettingPref.isShowDebugToast = it }
        binding.enableRandomPlaceholderImage.bind(SettingPref.isUseRandomPlaceholderGameCover) { SettingPref.isUseRandomPlaceholderGameCover = it }
        binding.enableHapticsIndicator.bind(SettingPref.isShowHapticsIndicator) { SettingPref.isShowHapticsIndicator = it }
        binding.enableHighResIcon.bind(SettingPref.isHighResThumbnailImgSizeReq) { SettingPref.isHighResThumbnailImgSizeReq = it }
        // Turning tracking on first asks for the tracker's missing permissions; it is saved as on
        // only once they are granted.
        binding.enablePackageInstaller.bind(SettingPref.isTrackAppInstallation) { isChecked ->
            if (!isChecked) {
                // Turning tracking off is saved straight away, with no permission step.
                SettingPref.isTrackAppInstallation = false
            } else lifecycleScope.launch {
                runCatching {
                    requestPackageInstallerPermissions(AppInstallTrackerService.getMissingAppInstallTrackerPermissions(this@DeveloperOptionsActivity))
                }.onFailure { toast(it.message) }
                // Resyncs the switch with the stored value. Setting isChecked fires this listener
                // again: a stored false just writes false once more, and a stored true starts
                // another permission request.
                binding.enablePackageInstaller.isChecked = SettingPref.isTrackAppInstallation
            }
        }
        // Clamped because the slider rejects values outside valueFrom..valueTo. With a stored 800
        // and valueTo at 500 the slider shows 500, while the label below still reads 800 ms.
        binding.slInterhapticsDelay.value = SettingPref.interHapticDelayValue.toFloat().coerceIn(binding.slInterhapticsDelay.valueFrom, binding.slInterhapticsDelay.valueTo)
        binding.tvInterhapticsDelay.text = "Interhaptics delay: ${SettingPref.interHapticDelayValue} ms"
        binding.slInterhapticsDelay.addOnChangeListener { _, value, _ ->
            SettingPref.interHapticDelayValue = value.toLong()
            // A delay of 0 turns the feature off. The slider float is truncated, so 12.7 is stored
            // as 12 ms.
            SettingPref.isInterHapticDelayEnabled = value > 0
            binding.tvInterhapticsDelay.text = "Interhaptics delay: ${value.toLong()} ms"
        }
    }

    /** Puts the developer tools on the generic action buttons; buttons left over are hidden. */
    private fun initActionButtons() {
        // Each entry pairs a button label with a suspending action that receives the clicked
        // button. The order of the list decides which button gets which action. "Test API error"
        // appends "/404" to the game list URL and toasts the result.
        val actions: List<Pair<String, suspend (Button) -> Unit>> = listOf(
            "Clear local data" to { _ -> clearDeveloperData(); toast("Local data cleared") },
            "Force enumerate" to { _ ->
                controllerManager.razerController?.let { forceEnumerateDevice(it) } ?: toast("No controller attached")
            },
            "Mobile kit options" to { _ -> showMkitOptionsFromInit(this) },
            "Custom country" to { button -> showCustomCountryFromButton(button, this) },
            "Game list path" to { _ ->
                val path = SettingPref.customGamelistFilePath.orEmpty()
                // The listener gets the current path, so it can compare it with what the user
                // enters.
                BasePromptDialog.newInstance(this, title = "Game list file path", isCancelable = true,
                    defaultPromptText = path, listener = GamelistPathPromptListener(path, this)).show()
            },
            "Article test" to { _ ->
                BasePromptDialog.newInstance(this, title = "Article URL", isCancelable = true,
                    defaultPromptText = SettingPref.debugArticleDemoUrl, listener = ArticleTestPromptListener(this)).show()
            },
            "Queue big data" to { _ -> queueBigDataToSend() },
            "Test API error" to { _ -> toast(testApiError(discoveryRemoteDataSource.getGameListUrl() + "/404", "testApiError").toString()) },
            "Record audio output" to { button -> toggleRecordAudioOutputSafely(button) },
            "Neuron settings" to { _ -> openDevNeuronSettings() },
            "Start Neuron" to { _ -> openStartNeuron() },
            "BLE command test" to { _ -> openBleCommandTest() },
            "Rumble command test" to { _ -> startActivity(RumbleCommandTestActivity.createIntent(this)) },
        )
        // There are 13 actions for 17 buttons, so action4Button to action16Button get actions and
        // action17Button to action20Button are hidden. Any action beyond the 17th would get no
        // button.
        listOf(
            binding.action4Button, binding.action5Button, binding.action6Button, binding.action7Button,
            binding.action8Button, binding.action9Button, binding.action10Button, binding.action11Button,
            binding.action12Button, binding.action13Button, binding.action14Button, binding.action15Button,
            binding.action16Button, binding.action17Button, binding.action18Button, binding.action19Button,
            binding.action20Button,
        ).forEachIndexed { i, button ->
            val action = actions.getOrNull(i)
            button.isVisible = action != null
            if (action != null) {
                button.text = action.first
                // Each click launches a new coroutine, so repeated taps can run an action more
                // than once at the same time.
                button.setOnClickListener { lifecycleScope.launch { action.second(button) } }
            }
        }
    }

    /** Records the phone's audio output through the haptics media projection into a logging device. */
    suspend fun toggleRecordAudioOutput(button: Button) {
        val tag = "recordAudioOutput"
        // A running recorder means this call is a stop: the recorder is stopped and cleared, the
        // label is reset, and the method returns before any new projection is requested.
        audioRecorder?.let {
            it.stop()
            audioRecorder = null
            button.text = "Record audio output"
            toggleRecordAudioOutputLog(tag, this, "stopped")
            return
        }
        // If this request throws, audioRecorder stays null and the button label is left unchanged,
        // so the next tap tries to start again.
        val projection = HapticsMediaProjection.request(this, tag, 30_000L)
        val device = RecordAudioHapticDevice(tag, this).apply { setHapticsOn(true) }
        val provider = object : HapticAudioRecorder2.DeviceProvider {
            // Ignores checkPassThrough and always returns just the one logging device.
            override fun getDevices(checkPassThrough: Boolean): Iterable<HapticSupported> = listOf(device)
        }
        // The recorder is stored only after start() returns, so stop branches and onDestroy see
        // either null or a started recorder.
        audioRecorder = HapticAudioRecorder2(interhapticsEncoder, projection, provider, audioRecordErrorHandler(projection, tag, this))
            .also { it.start() }
        button.text = "Stop recording"
        toggleRecordAudioOutputLog(tag, this, "started")
    }

    override fun onDestroy() {
        // Stopped before super.onDestroy so that recording does not continue after the screen is
        // gone. The device and the error handler both hold this activity.
        audioRecorder?.stop()
        audioRecorder = null
        super.onDestroy()
    }

    companion object {
        fun toggleRecordAudioOutputLog(tag: String, activity: DeveloperOptionsActivity, message: String) {
            Timber.tag(tag).i(message)
            // New lines go on top, and the text is cut to its first 4000 characters, so the oldest
            // output drops off the end. For example, 3995 existing characters plus "started\n"
            // make 4003, and the last 3 are lost.
            activity.runOnUiThread { activity.showQueryResult("$message\n${activity.binding.tvQueryResult.text}".take(4000)) }
        }

        fun toggleRecordAudioOutputLogAudioData(tag: String, activity: DeveloperOptionsActivity, audioData: ShortArray) {
            // Converting to Int before abs keeps -32768 as 32768 instead of overflowing a Short.
            // An empty buffer reports a peak of 0.
            val peak = audioData.maxOfOrNull { abs(it.toInt()) } ?: 0
            toggleRecordAudioOutputLog(tag, activity, "audioData: size=${audioData.size}, peak=$peak")
        }
    }
}

/**
 * Gives -1 when the configured Neuron env is not among the entries.
 */
internal fun neuronEnvIndex(activity: DeveloperOptionsActivity): Int =
    NeuronApiEnv.entries.indexOf(activity.localConfig.neuronApiEnv)

/**
 * Gives -1 when the configured S3 env is not among the entries.
 */
internal fun s3EnvIndex(activity: DeveloperOptionsActivity): Int =
    S3Env.entries.indexOf(activity.localConfig.s3Env)

/**
 * Called from onCreate after binding is set, and shows the Razer ID env as it was at that moment.
 */
internal fun updateTitle(activity: DeveloperOptionsActivity) {
    activity.binding.toolbar.root.title = "Developer options (${SettingPref.razerIdEnv})"
}

/**
 * Opens a prompt prefilled with the stored custom country, then logs which button opened it.
 */
internal suspend fun showCustomCountryDialog(button: Button, activity: DeveloperOptionsActivity) {
    BasePromptDialog.newInstance(activity, title = "Custom country", isCancelable = true,
        defaultPromptText = UserPref.customCountry, listener = CustomCountryPromptListener(activity)).show()
    Timber.v("showCustomCountryDialog from ${button.text}")
}
