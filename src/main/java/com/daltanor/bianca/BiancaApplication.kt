/*
 * Sets up the whole app process on start. It holds the application instance for the
 * ForegroundHelper companion, starts the injected managers, the controller foreground service and
 * the package receiver, and picks the logging tree and night mode. Several steps are
 * fire-and-forget coroutines on Dispatchers.IO that report failures to
 * globalUnexpectedExceptionHandler. It also watches foreground changes to show the USB OTG
 * reminder, shows automatic pairing prompts for streaming, and supplies Coil's shared image loader
 * with disk and memory caches.
 */
package com.daltanor.bianca

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.ForegroundHelper
import com.daltanor.bianca.common.NexusNotificationChannels
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.extension.getOneplusUsbOtgChecked
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.RazerUsbDeviceManager
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.setSdkLog
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.PairingStage
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.neuron.toDebugString
import com.daltanor.bianca.provider.sources.AndroidCryptoHelper
import com.daltanor.bianca.repository.INeuronSettingsHelper
import com.daltanor.bianca.ui.neuron.StreamingManagerViewImpl
import com.daltanor.bianca.util.now
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath
import timber.log.Timber

/**
 * Compares the first-launch country from local config in lower case, so both CN and cn make this
 * false; any other value gives true.
 */
suspend fun hasGoogleSupport() = globalSingletonEntryPoint().localConfig().firstLaunchCountry().lowercase() != "cn"

private fun Context.maybeShowOtgDisabledReminder() {
    // The check can be null; only an explicit false shows the warning.
    if (getOneplusUsbOtgChecked() == false) {
        toast(getString(R.string.usb_otg_disabled_warning))
    }
}

@HiltAndroidApp
class BiancaApplication : Hilt_BiancaApplication(), ImageLoaderFactory, TempNotificationHelper {
    companion object : ForegroundHelper() {
        private const val TAG = "BiancaApplication"
        /**
         * Set at the very start of onCreate. Reading appContext before that throws, because this
         * lateinit is still unset.
         */
        private lateinit var app: BiancaApplication
        var onCreateTime: Long = 0
            private set
        /** Whether the accessibility service broadcasts foreground-app changes. */
        var isNotifyEnabled = true

        override val appContext: Context get() = app.applicationContext
    }

    override val isActivityFinishing: Boolean = false

    @GlobalCoroutineScope
    @Inject
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var analyticsManager: IAnalyticsManager

    @Inject
    lateinit var usbDeviceManager: RazerUsbDeviceManager

    @Inject
    lateinit var controllerManager: IControllerManager

    @Inject
    lateinit var bleCommandManager: IBleDeviceCommandManager

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    @Inject
    lateinit var androidDeviceManager: IAndroidDeviceManager

    @Inject
    lateinit var discoveryComputerRepository: IDiscoveryComputerRepository

    @Inject
    lateinit var neuronSettingsHelper: INeuronSettingsHelper

    @Inject
    lateinit var streamingManager: IStreamingManager

    private var packageEventReceiver: PackageEventReceiver? = null

    private fun initApplicationHelper() {
        Companion.init()
    }

    private fun initForegroundService() {
        ControllerForegroundService.start(applicationContext)
    }

    private fun preFetchCountryInfo() {
        // Calls the country lookup early on IO and discards the result. Each launch here uses a
        // new scope that nothing cancels.
        CoroutineScope(Dispatchers.IO + globalUnexpectedExceptionHandler).launch {
            globalSingletonEntryPoint().localConfig().firstLaunchCountry()
        }
    }

    private fun adjustSettingPref() {
        CoroutineScope(Dispatchers.IO + globalUnexpectedExceptionHandler).launch {
            SettingPref.applyRemoteConfig()
        }
    }

    private fun detectVersionUpdate() {
        val lastVersion = SettingPref.lastAppVersionCode
        // Example: stored 41 and build 42 runs onAppVersionUpdated(41, 42) in the background and
        // saves 42 at once, without waiting for it. The same or a lower build does nothing.
        if (BuildConfig.VERSION_CODE > lastVersion) {
            CoroutineScope(Dispatchers.IO + globalUnexpectedExceptionHandler).launch {
                onAppVersionUpdated(lastVersion, BuildConfig.VERSION_CODE)
            }
            SettingPref.lastAppVersionCode = BuildConfig.VERSION_CODE
        }
    }

    private fun onAppVersionUpdated(
        lastVersionCode: Int,
        currentVersionCode: Int,
    ) {
    }

    private fun onAppUpdated() {
    }

    private fun initLogger() {
        val isStaging = BuildConfig.STAGING
        Log.i("initLogger", "initLogger: DEBUG=false,BuildConfig.STAGING=$isStaging,tester=${DevModeManager.isTester()}")
        // Planted once from onCreate; Timber calls made before this point reach no tree.
        Timber.plant(
            when {
                // Staging builds and testers get a verbose tree (BasicTree on low-tier devices) and
                // every other build gets ReleaseTree.
                DevModeManager.isTester() || isStaging -> if (isLowTierDevice()) BasicTree() else BiancaDebugTree
                else -> ReleaseTree()
            }
        )
    }

    private fun initStrictMode() {
        isLowTierDevice()
    }

    private fun initStreamingManager() {
        // Automatic pairing starts only with remote play enabled, but the collector below is set
        // up either way.
        if (RemotePlaySettingsPref.isRemotePlayEnabled) {
            streamingManager.startPairingAutomatically()
        }
        val streamingManagerView = StreamingManagerViewImpl(this, this)
        globalScope.launch {
            streamingManager.pairingStageFlow.collect {
                Timber.v("initStreamingManager: ${it.toDebugString()}")
                // Only automatic pairing shows UI. Other stages that are not Success are logged,
                // and a non-automatic Success matches no branch and is ignored.
                when {
                    it.isAutomatic && it is PairingStage.ShowPinCode -> {
                        streamingManagerView.showPin(it.pinCode, computerName = it.computerDetails.name)
                    }
                    it.isAutomatic && it is PairingStage.Success -> {
                        streamingManagerView.showPairSuccess(computerName = it.computerDetails.name)
                    }
                    it !is PairingStage.Success -> {
                        Timber.v(it.toDebugString())
                    }
                }
            }
        }
    }

    private fun observeOnForeground() {
        // Each time foregroundFlow reports true, the OTG reminder is checked again, so it can show
        // on every return to the foreground.
        CoroutineScope(Dispatchers.IO).launch {
            foregroundFlow.collect { isForeground ->
                Timber.v("foregroundFlow: isForeground=$isForeground")
                if (isForeground) {
                    this@BiancaApplication.maybeShowOtgDisabledReminder()
                }
            }
        }
    }

    override fun onCreate() {
        // app and onCreateTime are set before super.onCreate, where Hilt injects the fields above.
        // Every use of an injected manager comes after that call.
        app = this
        onCreateTime = now()
        super.onCreate()

        preFetchCountryInfo()
        initStrictMode()
        initApplicationHelper()

        // Channels are created before initForegroundService, because on Android 8 and later a
        // notification needs its channel to exist.
        NexusNotificationChannels.init(this)
        initLogger()
        detectVersionUpdate()
        (analyticsManager as? Application.ActivityLifecycleCallbacks)?.let {
            registerActivityLifecycleCallbacks(it)
        }

        usbDeviceManager.onApplicationCreated()
        bleCommandManager.onApplicationCreated()
        initForegroundService()
        adjustSettingPref()
        // Kept in a field so the registered receiver stays referenced for the life of the app.
        packageEventReceiver = PackageEventReceiver().also { with(it) { registerWithPackageIntentFilter() } }
        androidDeviceManager.registerReceiver(this)
        razerIdManager.onApplicationCreated(this)
        // M3 builds let ThemeManager choose the theme; all others are forced into night mode.
        if (BuildConfig.IS_M3) {
            ThemeManager.onApplicationCreated(this)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        observeOnForeground()

        AndroidCryptoHelper.init()
        registerActivityLifecycleCallbacks(discoveryComputerRepository)
        initStreamingManager()
        setSdkLog(null)
        // Elapsed time is measured from onCreateTime, set before super.onCreate.
        Timber.v("BiancaApplication.onCreate took ${now() - onCreateTime}ms to finish")
    }

    override fun newImageLoader(): ImageLoader {
        // Coil calls this to build the app-wide loader. Images are cached on disk under
        // cacheDir/image_cache and in memory with strong references.
        return ImageLoader.Builder(applicationContext)
            .diskCache {
                DiskCache.Builder()
                    .directory(applicationContext.cacheDir.resolve("image_cache").toOkioPath())
                    .maxSizePercent(0.2) // up to 20% of the available disk space
                    .build()
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCache {
                MemoryCache.Builder(applicationContext)
                    .strongReferencesEnabled(true)
                    .build()
            }
            .okHttpClient(OkHttpClient())
            .networkCachePolicy(CachePolicy.READ_ONLY)
            .diskCachePolicy(CachePolicy.ENABLED)
            .respectCacheHeaders(false)
            .addLastModifiedToFileCacheKey(true)
            .build()
    }

    override fun onTerminate() {
        // Android does not call onTerminate on production devices, so this cleanup only runs in
        // emulated process environments.
        super.onTerminate()
        usbDeviceManager.onDestroy()
    }
}
