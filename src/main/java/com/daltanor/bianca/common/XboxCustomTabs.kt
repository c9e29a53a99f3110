/*
 * Binds to Chrome's Custom Tabs service when constructed, warms it up and opens a session with
 * this object as the callback, so Chrome's events come back here. Extra callbacks and post
 * messages become CustomTabState values emitted on a shared flow. This object also collects that
 * flow itself on the global scope and turns bottom bar scroll changes into fullscreen enter or
 * exit calls on the input mode manager. Tab shown or hidden events and fullscreen changes each
 * remap the controller's Nexus button. launchXboxGame chooses between a plain browser, a Custom
 * Tab, or a Custom Tab behind launch checks.
 */
package com.daltanor.bianca.common

import android.app.Activity
import android.content.ComponentName
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.checkLaunchXboxCloudConditions
import com.daltanor.bianca.common.extension.isChromeEnabled
import com.daltanor.bianca.common.extension.isChromeInstalled
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.CustomTabState
import com.daltanor.bianca.manager.IXboxGameLauncher
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.util.defaultBrowser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Provides a simple way to open a Custom Tabs with [launch] method.
 */
class XboxCustomTabs constructor(
    @GlobalCoroutineScope private val globalScope: CoroutineScope,
    private val controllerManager: IControllerManager,
    private val inputModeManager: IInputModeManager,
) : CustomTabsCallback(),
    IXboxGameLauncher {
    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null
    /**
     * The setter is private, and every assignment reruns updateNexusButton so the button mapping
     * follows the fullscreen state.
     */
    override var isFullscreen: Boolean = false
        private set(value) {
            field = value
            updateNexusButton()
        }

    /**
     * Written only through setTabShowing, which also refreshes the Nexus button mapping.
     */
    private var isTabShowing: Boolean = false

    /**
     * Created with no replay and no extra buffer, so emit suspends until subscribers take the
     * value, and a value emitted with no subscriber is lost.
     */
    private val _callback = MutableSharedFlow<CustomTabState>()
    override val callback = _callback.asSharedFlow()

    private val customTabsServiceConnection = object : CustomTabsServiceConnection() {

        override fun onCustomTabsServiceConnected(
            name: ComponentName, client: CustomTabsClient,
        ) {
            if (client == null) return

            customTabsClient = client
            customTabsClient?.run {
                // Flags of 0 request a default warmup of the browser process.
                warmup(0)
            }

            // null when the session could not be created
            customTabsSession = customTabsClient?.run {
                // Passing this object as the callback routes navigation events, extra callbacks
                // and post messages to the overrides below.
                newSession(this@XboxCustomTabs)
            }

        }


        // Only the client is cleared; the existing session stays stored and is still used by
        // launch.
        override fun onServiceDisconnected(name: ComponentName) {
            customTabsClient = null
        }
    }

    init {
        bindService()
        // Every state sent through sendState comes back through this collector into handle, on the
        // global scope.
        globalScope.launch {

            callback.collect {
                Timber.v("init: callback.collect ${it::class.java.simpleName}")
                handle(it)
            }

        }
    }

    private fun bindService() {
        CustomTabsClient.bindCustomTabsService(
            BiancaApplication.appContext,
            "com.android.chrome",
            customTabsServiceConnection,
        )
    }

    private fun handle(callback: CustomTabState) {
        Timber.v("CustomTabState.handle: ${callback::class.simpleName}")
        // Only bottom bar scroll changes lead to any action; every other state is only logged.
        when (callback) {
            is CustomTabState.BottomBarScrollStateChanged -> {
                globalScope.launch {
                    val product = (controllerManager.razerController)?.product
                    Timber.v("CustomTabState.handle: product=$product")
                    // isFullscreen was already set in extraCallback before the state was emitted.
                    // Fullscreen with the tab showing enters fullscreen mode. Not fullscreen exits
                    // with a 200L argument. Fullscreen while the tab is hidden does nothing.
                    if (isFullscreen && isTabShowing) {
                        inputModeManager.onXboxCustomTabsEnterFullScreen()
                    } else if (!isFullscreen) {
                        inputModeManager.onXboxCustomTabsExitFullScreen(200L)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The preference stores an ordinal, so it is compared with the enum's ordinal rather than the
     * enum value.
     */
    private val isNexusButtonAsHomeButton: Boolean
        get() = FunctionButtonPref.func == FunctionButtonPref.FunctionType.HOME.ordinal
    private val isNexusButtonAsLaunchButton: Boolean
        get() = FunctionButtonPref.func == FunctionButtonPref.FunctionType.NEXUS.ordinal

    private fun sendState(state: CustomTabState) {
        // Emission runs in a coroutine because emit can suspend and the Chrome callbacks that call
        // this are not suspending.
        globalScope.launch {
            _callback.emit(state)
        }
    }

    private fun setTabShowing(value: Boolean) {
        isTabShowing = value
        updateNexusButton()
    }

    /**
     * Acts only when the Nexus button is configured as the launch button. With the tab showing,
     * fullscreen maps it to Home and windowed mode maps it to Launch, and the next Nexus press is
     * flagged to force the app to the foreground. With the tab hidden, the flag is cleared and the
     * button is mapped back to Launch.
     */
    private fun updateNexusButton() {
        val buttonMappingSupported = (controllerManager.razerController as? ButtonMappingSupported)
            ?: run {
                Timber.v("Button remapping not supported")
                return
            }

        Timber.v("updateNexusButton: isTabShowing=$isTabShowing isFullscreen=$isFullscreen isNexusButtonAsLaunchButton=$isNexusButtonAsLaunchButton, isNexusButtonAsHomeButton=$isNexusButtonAsHomeButton")
        if (isNexusButtonAsLaunchButton) {
            if (isTabShowing) {
                if (isFullscreen) {
                    Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("Game started. Nexus button is now Home button")
                    buttonMappingSupported.setNexusButtonAsHomeButton()
                } else {
                    buttonMappingSupported.setNexusButtonAsLaunchButton()
                }
                BiancaApplication.isForceForegroundOnNextNexusPress = true
            } else {
                BiancaApplication.isForceForegroundOnNextNexusPress = false
                Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                    .v("Nexus button reverted. Nexus is now Launch button")
                buttonMappingSupported.setNexusButtonAsLaunchButton()
            }
        }
    }

    override fun extraCallback(callbackName: String, args: Bundle?) {
        Timber.d("callbackName:$callbackName $args")
        if (callbackName == null) return

        val callback: CustomTabState = when (callbackName) {
            "onBottomBarScrollStateChanged" -> {
                val result =
                    CustomTabState.BottomBarScrollStateChanged(args?.getBoolean("hidden"))
                // A missing args bundle or key gives a null hidden value, which counts as not
                // fullscreen.
                isFullscreen = result.hidden == true
                result
            }

            else
            -> CustomTabState.UnknownStateChanged(callbackName, args)

        }
        sendState(callback)

    }

    override val isShowing: Boolean
        get() = isTabShowing

    /**
     * Opens the URL to a Custom Tab if possible.
     *
     * @param activity The source Activity used to open the Custom Tab.
     * @param url      The URL Custom Tab to open.
     */
    fun launch(activity: Activity, url: String) {
        // The session can still be null here if the service is not yet connected; the intent is
        // then built without one and is not tied to this callback.
        val session = customTabsSession

        val customTabsIntent = CustomTabsIntent.Builder(session)
            // title visibility NO_TITLE (0)
            .setShowTitle(false)
            .enableUrlBarHiding()
            .build()

        // A URL that toUriOrNull cannot convert is skipped without any feedback.
        url.toUriOrNull()?.let {
            customTabsIntent.launchUrl(activity, it)
        }
    }


    /**
     * Launches the Xbox Cloud game url in a Custom Tab when Chrome is installed and enabled,
     * otherwise in a browser.
     * @param gameUrl xboxCloud Game url
     * @param helpUrl help page url
     */
    override fun launchXboxGame(activity: Activity, gameUrl: String, helpUrl: String) {
        val defaultBrowser = activity.defaultBrowser()
        Timber.v("launchXboxGame: defaultBrowser=$defaultBrowser")

        // Chrome older than 119 as default browser has to pass the Xbox Cloud launch checks first
        val isOldChromeBrowser = if (defaultBrowser != null) {
            // The major version is the text before the first dot. For example, "118.0.5993.111"
            // gives 118, which counts as old. A version with no dot falls back to "0", and a
            // non-numeric prefix becomes 0, so both also count as old.
            val majorVersion =
                defaultBrowser.second.substringBefore('.', "0").toIntOrNull() ?: 0
            Timber.v("launchXboxGame: $defaultBrowser, majorVersion=$majorVersion")
            defaultBrowser.first == "com.android.chrome" && majorVersion < 119
        } else {
            false
        }

        Timber.v("launchXboxGame: activity.isChromeInstalled=${activity.isChromeInstalled()} activity.isChromeEnabled=${activity.isChromeEnabled()} isOldChromeBrowser=$isOldChromeBrowser")
        // Without an installed and enabled Chrome, the game URL goes to any browser, and a toast
        // is shown only if no browser opens it.
        if (!activity.isChromeInstalled() || !activity.isChromeEnabled()) {
            if (!activity.openBrowser(gameUrl)) {
                toast(activity.getString(R.string.no_browser))
            }
        } else {
            if (isOldChromeBrowser) {
                // The helpUrl and attached controller go to the launch checks, and the Custom Tab
                // launch is passed as the lambda for those checks to run.
                activity.checkLaunchXboxCloudConditions(
                    helpUrl,
                    controllerManager.attachedController
                ) {
                    launch(activity, gameUrl)
                }

            } else {
                launch(activity, gameUrl)
            }
        }
    }

    /**
     * Only tab shown and tab hidden change any state; the navigation progress events are only
     * logged.
     */
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        when (navigationEvent) {
            TAB_SHOWN -> {
                Timber.d("NAVIGATION_TAB_SHOWN")
                setTabShowing(true)

            }

            TAB_HIDDEN -> {
                Timber.d("NAVIGATION_TAB_HIDDEN")
                setTabShowing(false)
            }

            NAVIGATION_STARTED -> Timber.d("NAVIGATION_NAVIGATION_STARTED")
            NAVIGATION_FINISHED -> Timber.d("NAVIGATION_NAVIGATION_FINISHED")
            NAVIGATION_FAILED -> Timber.d("NAVIGATION_NAVIGATION_FAILED")
            NAVIGATION_ABORTED -> Timber.d("NAVIGATION_NAVIGATION_ABORTED")
            else -> Timber.d("NAVIGATION_ELSE")

        }

    }

    override fun onPostMessage(message: String, extras: Bundle?) {
        Timber.d("onPostMessage:$message")
        if (message != null) {
            // Post messages are emitted on the flow, but handle only logs them.
            sendState(CustomTabState.PostMessage(message, extras))
        }
    }

}
