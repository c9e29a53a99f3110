/*
 * Combines the information, configuration and haptics command sets with scanning, connecting, raw
 * command sending and notify-listener registration into one manager contract. The command
 * implementation classes take it as their only dependency and pass every call to it.
 */
package com.daltanor.bianca.dfu.ble.interfaces

import com.daltanor.bianca.common.Result
import com.daltanor.bianca.dfu.ble.command.CommandRequest
import com.daltanor.bianca.dfu.ble.command.ConnectionStatus

interface IBleDeviceCommandManager : IInformationCommands,
    IConfigurationCommands, IInterhapticsCommands {
    fun onApplicationCreated()
    /**
     * When no timeout is given, the scan runs with 10000 ms.
     */
    fun scan(timeoutMs: Int = 10000)
    fun stopScan()
    suspend fun connect(address: String): Result<ConnectionStatus>
    suspend fun disconnect(): Result<ConnectionStatus>
    fun closeBLEDevice()
    fun isConnected(): Boolean
    /**
     * returnClass names the response type T to produce. When timeoutMs is omitted it defaults to
     * 5000 ms.
     */
    suspend fun <T> sendCommand(
        commandRequest: CommandRequest,
        returnClass: Class<T>,
        timeoutMs: Long = 5000
    ): Result<T>

    fun getCommandMinInterval(): Long
    fun isInterhapticsStreamFrameBlocked(): Boolean
    fun addNotifyEventListener(listener: RemoteDeviceNotifyEventListener)
    fun removeNotifyEventListener(listener: RemoteDeviceNotifyEventListener)
}
