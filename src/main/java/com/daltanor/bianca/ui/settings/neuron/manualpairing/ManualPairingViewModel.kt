/*
 * Runs manual pairing with a streaming host that the user enters as an address, and turns
 * streaming-manager events into UI outcomes. onIPAddressEntered parses "address:port", has the
 * discovery repository add the PC on the IO dispatcher, and then pairs it and checks its pair
 * state. The collectors started in init map pairingStageFlow and onPairedHostReady into Outcome
 * values on viewSharedFlow, and they forward progress stages to pairingProgressFlow. An exception
 * in the launched pairing coroutine reaches errorHandler, which emits Failure and then
 * LoadingStopped.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.IStreamingManager
import com.daltanor.bianca.neuron.PairingStage
import com.daltanor.bianca.neuron.api.NeuronApi
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository
import java.net.Inet4Address
import java.net.NetworkInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.Connected
import unnamed.Failure
import unnamed.Loading
import unnamed.LoadingStopped
import unnamed.Outcome
import unnamed.PairingInfo
import unnamed.PairingSucceeded

class ManualPairingViewModel(
    private val discoveryComputerRepository: IDiscoveryComputerRepository,
    private val razerIdManager: IRazerIdManager,
    private val streamingManager: IStreamingManager,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) :
    ViewModel() {
    /**
     * Created with default settings, so there is no replay and no extra buffer: a value emitted
     * while nothing collects is dropped, and a late collector sees only later outcomes.
     */
    private val _viewSharedFlow = MutableSharedFlow<Outcome>()
    val viewSharedFlow: SharedFlow<Outcome> = _viewSharedFlow.asSharedFlow()

    private val _pairingProgressFlow = MutableSharedFlow<PairingStage>()
    val pairingProgressFlow: SharedFlow<PairingStage> = _pairingProgressFlow.asSharedFlow()

    /**
     * The handler itself cannot suspend, so it starts a coroutine to log the exception and report
     * Failure, followed by a LoadingStopped without a tag.
     */
    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        viewModelScope.launch {
            Timber.e(exception)
            emitState(Failure(exception))
            emitState(LoadingStopped(null))
        }
    }

    init {
        viewModelScope.launch {
            streamingManager.onPairedHostReady.collect {
                emitState(Connected)
            }
        }

        viewModelScope.launch {
            streamingManager.pairingStageFlow
                .collect { stage ->
                    when (stage) {
                        is PairingStage.Success,
                        is PairingStage.AlreadyPaired -> {
                            emitState(PairingSucceeded)
                        }

                        is PairingStage.PairingProgress -> {
                            // Once authentication has passed, Connected is reported before the
                            // stage itself goes out on the progress flow.
                            if (stage.hasPassedAuth) {
                                emitState(Connected)
                            }
                            _pairingProgressFlow.emit(stage)
                        }

                        is PairingStage.ShowPinCode -> {
                            // Only a non-automatic pin code produces PairingInfo for the user,
                            // carrying the computer name and the pin.
                            if (!stage.isAutomatic) {
                                val pinCode = stage.pinCode
                                val computerName = stage.computerDetails.name
                                emitState(PairingInfo(computerName, pinCode))
                            }
                        }

                        is PairingStage.Error -> {
                            // A stage error is reported the same way errorHandler reports one:
                            // Failure, then LoadingStopped without a tag.
                            emitState(Failure(stage.e))
                            emitState(LoadingStopped(null))
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Each call starts its own coroutine instead of suspending, which lets it be called from
     * non-suspending places such as the exception handler and onDismissPinDialog.
     */
    private fun emitState(state: Outcome) {
        viewModelScope.launch {
            _viewSharedFlow.emit(state)
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns null
     * if there is none, or if enumeration throws, after showing a debug toast.
     */
    private fun getDeviceIPAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val addrs = interfaces.nextElement().inetAddresses
                while (addrs.hasMoreElements()) {
                    val addr = addrs.nextElement()
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            var msg = e.message ?: "unknown network error"
            debugToast("Get device address error: $msg")
        }
        return null
    }

    /**
     * The streaming manager is asked first. Any Throwable, including the NullPointerException from
     * !! when it knows no such host, falls back to the online discovery list. A uuid missing from
     * that list ends in an exception that propagates to the caller.
     */
    private suspend fun getPairState(uuid: String): PairState {
        val pairState = try {
            streamingManager.getNeuronHost(uuid)!!.pairState
        } catch (e: Throwable) {
            // Try to find the host from discovered list.
            val host = discoveryComputerRepository.onlineComputerDetailsList.value
                .firstOrNull { it.uuid == uuid }
                ?: throw Exception("$uuid not online")
            if (host.isPaired) {
                PairState.PAIRED
            } else {
                PairState.NOT_PAIRED
            }
        }
        return pairState
    }

    // Compares the first three octets of the given address with the device's IPv4 address.
    private fun isIpClassAtoCSameAsDevice(address: AddressTuple): Boolean {
        val deviceAddress = getDeviceIPAddress()
        val address = address.address
        var deviceAddrBlocks: List<String>? = null
        if (deviceAddress != null) {
            deviceAddrBlocks = deviceAddress.split(".")
        }
        val addrBlocks = address.split(".")
        if (deviceAddrBlocks?.size == 4 && addrBlocks.size == 4) {
            for (i in 0 until 3) {
                if (deviceAddrBlocks[i] != addrBlocks[i]) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * A PC that is already paired skips pairingManually. If the resulting state is PAIRED, success
     * is reported here; any other state emits nothing from this method.
     */
    private suspend fun pairComputer(computerDetails: ComputerDetails) {
        if (!computerDetails.isPaired) {
            streamingManager.pairingManually(computerDetails)
        }
        val pairState = getPairState(computerDetails.uuid)
        if (pairState == PairState.PAIRED) {
            // Already paired
            emitState(PairingSucceeded)
        }
    }

    /**
     * Uses the pair tag, unlike the untagged stops sent on errors.
     */
    fun onDismissPinDialog() {
        emitState(LoadingStopped(LOADING_TAG_PAIR))
    }

    fun onIPAddressEntered(userInput: String) {
        // Shall be in format <Internet_address#1>:<Port_Number#1>.
        viewModelScope.launch(errorHandler) {
            val address = userInput.split(":").getOrNull(0)
            val port =
                userInput.split(":").getOrNull(1)?.toInt() ?: NeuronApi.DEFAULT_HTTP_PORT

            val addressTuple = AddressTuple.createOrNull(address, port)
            // Loading has not been emitted yet at this point, so only Failure is sent and there is
            // nothing to stop.
            if (addressTuple == null) {
                emitState(Failure(Exception("Invalid address: $userInput")))
                return@launch
            }

            emitState(Loading())

            // Adding the PC and pairing it both run on the injected IO dispatcher.
            val result = withContext(ioDispatcher) {
                discoveryComputerRepository.addPCManually(addressTuple)
            }
            val computerDetails = result.getOrNull()
            if (computerDetails != null) {
                withContext(ioDispatcher) {
                    pairComputer(computerDetails)
                }
            } else {
                // When the add fails, its error, if present, is reported, and then the pair-tagged
                // loading is stopped.
                result.errorOrNull()?.let { emitState(Failure(it)) }
                emitState(LoadingStopped(LOADING_TAG_PAIR))
            }
        }
    }

    companion object {
        const val tag = "ManualPairingViewModel"
        /**
         * Tag carried by LoadingStopped from onDismissPinDialog and from a failed add; the other
         * failure paths send null.
         */
        const val LOADING_TAG_PAIR = "pair"
    }
}
