/*
 * Handles a tap on a PC app entry by sending a click analytics event and then passing several
 * gates in order: the streaming client must be installed, no unread remote-config message may be
 * pending, and the host must exist and be paired. Only then does it build stream options and hand
 * them to the subclass for navigation. Subclasses supply the navigation, loading and error hooks.
 * Failures inside the try are wrapped into one connection error naming the computer, and
 * onPcAppMessageRead marks a message as read so later clicks skip it.
 */
package com.daltanor.bianca.ui.neuron

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.NeuronStreamOptions
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.model.remoteconfig.PcAppMessage
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getPcAppMessages
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import com.daltanor.bianca.neuron.exceptions.NeuronHostException
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import com.daltanor.bianca.repository.inter.IDiscoveryRepository
import com.daltanor.bianca.repository.inter.IGameDataRepository
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository
import com.daltanor.bianca.ui.landing.model.NeuronAction
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

abstract class NeuronLaunchPcAppHelper(
    val ioDispatcher: CoroutineDispatcher,
    val gameDataRepository: IGameDataRepository,
    val discoveryComputerRepository: IDiscoveryComputerRepository,
    val neuronStreamSettingRepository: INeuronStreamSettingRepository,
    val discoveryGameRepository: IDiscoveryRepository,
    val streamingManager: IStreamingManager,
    val analyticsManager: IAnalyticsManager,
) {

    companion object {
        /**
         * Shared by the showLoading and hideLoading calls so both refer to the same loading
         * request, and used as the log prefix.
         */
        const val TAG_PC_GAME_CLICKED = "onPcGameClicked"
    }

    abstract suspend fun navigateToNeuronSetup(neuronAction: NeuronAction, pcApp: PcApp)
    abstract suspend fun navigateToNeuronStream(
        streamOptions: NeuronStreamOptions,
        discoveryGame: DiscoveryGame?,
    )

    abstract suspend fun navigateToPcAppMessage(
        pcApp: PcApp,
        pcAppMesage: PcAppMessage,
    )

    abstract suspend fun showLoading(tag: String)
    abstract suspend fun hideLoading(tag: String)
    abstract suspend fun showError(e: Throwable)

    suspend fun onPcAppClicked(pcApp: PcApp, isShowPcAppMessage: Boolean) {
        val tag = TAG_PC_GAME_CLICKED
        // Generic label kept for the error text when the computer lookup fails or has no name.
        var computerName = getStringExt(R.string.computer)
        analyticsManager.send(
            AnalyticsEvent.PcGameClicked(
                pcApp.name,
                NeuronUtil.isNeuronInstalled(BiancaApplication.appContext),
            ),
        )
        try {

            // CHECK: Neuron not installed
            if (!NeuronUtil.isNeuronInstalled(BiancaApplication.appContext)) {
                Timber.w("onPcGameClicked: Neuron not installed. Install it first")
                navigateToNeuronSetup(NeuronAction.InstallNeuron, pcApp)
                return
            }

            // ---------- GET RECORDS FROM DB/CLOUD ----------
            // LOAD GAME RECORD AND COMPUTER NAME
            val installedNeuronPackageName = NeuronUtil.getInstalledNeuronPackageName(BiancaApplication.appContext)
            // Null when no package name is found or the repository result is a failure;
            // navigateToNeuronStream accepts a null game.
            val game = installedNeuronPackageName?.let {
                discoveryGameRepository.getGameByPkgName(it)
            }?.getOrNull()
            computerName = discoveryComputerRepository.getComputerDetails(pcApp.computerUuid)?.name ?: computerName

            // ---------- CHECK MESSAGES TO BE PRESENTED TO USER ----------
            val neuronResolution = neuronStreamSettingRepository.getDisplayModeOption()
            val messages = RemoteConfig.getInstance().getPcAppMessages()?.findMessages(pcApp, neuronResolution)
            // Picks the first message, in the order findMessages returns them, whose id is not
            // stored as read; null when there are no messages.
            val messageNotYetRead = messages?.firstOrNull { !RemotePlaySettingsPref.isPcAppMessageRead(it.messageId) }
            // Passing false skips this gate entirely, even when an unread message exists.
            if (isShowPcAppMessage && messageNotYetRead != null) {
                Timber.w("$tag: Need to show message ${messageNotYetRead.messageId} first")
                navigateToPcAppMessage(pcApp, messageNotYetRead)
                return
            }

            // ---------------------------------------------

            Timber.v("$tag: ShowLoading. Going to start ${pcApp.appId} (${pcApp.name})")
            // Loading starts only after every early return, so the setup and message paths never
            // show it.
            showLoading(tag)

            // ---------- SETUP PARAMETERS ----------
            Timber.v("$tag: getNeuronHost")
            // A missing host throws here and ends up in the catch as the connection error.
            val host = streamingManager.getNeuronHost(pcApp.computerUuid)
                ?: throw NeuronHostException("No host for $computerName")
            val serverInfo = host.api.getServerInfo(true)

            // CHECK: Paired
            Timber.v("$tag: getPairState")
            // Any state other than PAIRED throws, and the catch shows it as the same connection
            // error.
            if (serverInfo.pairStatus != PairState.PAIRED) {
                throw NeuronPairingException("$computerName is not paired")
            }

            Timber.v("$tag: getStreamOptionsOrThrow")
            // Uses the display mode the host currently reports, read from the serverInfo fetched
            // above.
            val streamOptions = host.getStreamOptionsOrThrow(pcApp, hostActiveDisplayMode = serverInfo.activeDisplayMode)

            // ---------- PROCEED TO LAUNCH ----------
            Timber.v("$tag: sending analytics")
            analyticsManager.send(
                AnalyticsEvent.PcGameLaunched(
                    gameName = pcApp.name,
                    hostVersion = serverInfo.razerHostVersion ?: "",
                    displayModeOption = neuronStreamSettingRepository.getDisplayModeOption(),
                    videoBitrateKbps = neuronStreamSettingRepository.getVideoBitrateKbps().kbps,
                    videoFormat = neuronStreamSettingRepository.getVideoFormat(),
                    isUseHdr = neuronStreamSettingRepository.isHDREnabled(),
                )
            )

            Timber.v("$tag: launching $streamOptions")
            // markLaunchGame runs only if this navigation returns without throwing.
            navigateToNeuronStream(streamOptions, game)
            // Mark the game as launched
            gameDataRepository.markLaunchGame(pcApp.packageName)
        } catch (e: Exception) {
            Timber.w(e)
            // The original exception is kept as the cause. The user always sees the connection
            // message with the computer name, whichever step failed.
            showError(NeuronHostException(
                getStringExt(R.string.unable_to_connect_to_computer_x, computerName), e
            ))
        } finally {
            Timber.v("$tag: HideLoading")
            // Also runs after the early returns, so hideLoading can be called when showLoading
            // never was.
            hideLoading(tag)
        }
    }

    fun onPcAppMessageRead(messageId: String) {
        // Stores the id as read, so the check in onPcAppClicked passes over this message and shows
        // the next unread one, if any.
        RemotePlaySettingsPref.setPcAppMessageRead(messageId, true)
    }

}
