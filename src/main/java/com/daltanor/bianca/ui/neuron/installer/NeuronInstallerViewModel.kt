/*
 * Drives the screen that asks the user to install Neuron before continuing with a game. The view
 * calls sendAction, and one collector started in init hands each action, one at a time, to the
 * matching handle overload on the IO dispatcher. Handlers reply only by emitting navigation
 * targets on navigateTarget for the view to act on. OnCreate must come first, because it stores
 * the game package; without that, redirectToDownloadParty emits nothing.
 */
package com.daltanor.bianca.ui.neuron.installer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.AppInstallTrackerService
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.repository.DiscoveryRepository
import com.daltanor.bianca.repository.inter.IAppInstallRepository
import com.daltanor.bianca.ui.appinstall.AppInstallViewModelHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NeuronInstallerViewModel(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val appInstallRepository: IAppInstallRepository,
    private val discoveryRepository: DiscoveryRepository,
): ViewModel() {

    /**
     * Built on first use. finishView closes the screen with success, and the getter reads the view
     * model's flag live, so the helper sees it flip after creation.
     */
    val appInstallHelper: AppInstallViewModelHelper by lazy {
        object : AppInstallViewModelHelper(viewModelScope, appInstallRepository, false, true) {
            override suspend fun finishView() {
                _navigateTarget.emit(NeuronInstallerNavigateTarget.Finish(true))
            }
            override val didRedirectToGooglePlay: Boolean
                get() = this@NeuronInstallerViewModel.didRedirectToGooglePlay
        }
    }

    /**
     * With no replay or buffer, emit suspends until the collector in observe takes the action, so
     * handlers never overlap.
     */
    private val actionFlow = MutableSharedFlow<NeuronInstallerAction>()

    /**
     * With no replay, a target emitted while the view is not collecting is lost.
     */
    private val _navigateTarget = MutableSharedFlow<NeuronInstallerNavigateTarget>()
    val navigateTarget: SharedFlow<NeuronInstallerNavigateTarget> = _navigateTarget.asSharedFlow()

    // set once the user has been sent off to download Neuron
    private var didRedirectToGooglePlay: Boolean = false

    init {
        observe()
    }

    private fun observe() {
        viewModelScope.launch {
            // Each branch moves to ioDispatcher before calling its overload; any other action type
            // is ignored.
            actionFlow.collect {
                when (it) {
                    is NeuronInstallerAction.OnCreate -> {
                        withContext(ioDispatcher) {
                            this@NeuronInstallerViewModel.handle(it)
                        }
                    }

                    is NeuronInstallerAction.OnDownloadClicked -> {
                        withContext(ioDispatcher) {
                            this@NeuronInstallerViewModel.handle(it)
                        }
                    }

                    is NeuronInstallerAction.OnPermissionResponse -> {
                        withContext(ioDispatcher) {
                            this@NeuronInstallerViewModel.handle(it)
                        }
                    }

                    is NeuronInstallerAction.NeuronInstalled -> {
                        withContext(ioDispatcher) {
                            this@NeuronInstallerViewModel.handle(it)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    fun sendAction(action: NeuronInstallerAction) {
        // Emits from its own coroutine, so a caller never waits while the collector is busy with
        // an earlier action.
        viewModelScope.launch(ioDispatcher) {
            actionFlow.emit(action)
        }
    }

    private suspend fun handle(onCreate: NeuronInstallerAction.OnCreate) {
        appInstallHelper.setAppInstallPackage(onCreate.installAppPackageName)
        _navigateTarget.emit(NeuronInstallerNavigateTarget.ShowDownloadPage)
    }

    private suspend fun handle(onDownloadClicked: NeuronInstallerAction.OnDownloadClicked) {
        // turn on app installation tracking before sending the user to the download
        SettingPref.isTrackAppInstallation = true
        val ctx = BiancaApplication.appContext

        // When permissions are missing, the redirect waits for OnPermissionResponse.
        val missingPermissions = AppInstallTrackerService.getMissingAppInstallTrackerPermissions(ctx)
        if (missingPermissions.isNotEmpty()) {
            _navigateTarget.emit(NeuronInstallerNavigateTarget.RequestPermissions(missingPermissions))
        } else {
            redirectToDownloadParty()
        }
    }

    private suspend fun handle(onPermissionsResponse: NeuronInstallerAction.OnPermissionResponse) {
        // The redirect happens whether or not the permissions were granted; the response only
        // decides whether the screen stays open. For example, with one permission still missing,
        // the browser target is emitted, then Finish(false) follows 1000 ms later.
        redirectToDownloadParty()
        if (onPermissionsResponse.permissionResponse.missingPermissions.isEmpty()) {
            return
        }

        // some permissions are still missing: wait a little, then close the screen
        delay(1000)
        _navigateTarget.emit(NeuronInstallerNavigateTarget.Finish(false))
    }

    private suspend fun handle(neuronInstalled: NeuronInstallerAction.NeuronInstalled) {
        _navigateTarget.emit(NeuronInstallerNavigateTarget.Finish(true))
    }

    private suspend fun redirectToDownloadParty() {
        // Null until OnCreate has set it, and then nothing is emitted.
        val gamePkgName = appInstallHelper.appInstallPackageName ?: return
        // A failed lookup only drops the game name, which becomes an empty string below.
        val discoveryGame = discoveryRepository.getGameByPkgName(gamePkgName).getOrNull()
        val neuronDownloadUrl = "https://rzr.to/pc-remote-play-app-android".toUriOrNull()
        // When the address does not parse, only a debug toast is shown and the flag stays false.
        if (neuronDownloadUrl == null) {
            debugToast("Unable to find Neuron listed by server")
            return
        }
        // Set before emitting, so the helper already reads true when the view opens the browser.
        didRedirectToGooglePlay = true
        _navigateTarget.emit(
            NeuronInstallerNavigateTarget.OpenBrowserForAppDownload(
            neuronDownloadUrl,
            gamePkgName,
            discoveryGame?.name ?: ""))
    }

}
