/*
 * Binds the native command functions: packing a function name with a string argument or a byte
 * payload into a packet, parsing received bytes, and sending or virtually running commands, each
 * addressed by a produceType and a uniqueDeviceID. setSdkTransferInfo hands the transfer, poster
 * and outer objects plus the packet size to the native side for one such pair, and
 * cleanTransferAndVirtualCfg takes the same pair. Every method is @Synchronized on this object, so
 * a native call that blocks, such as delay or a send waiting up to its timeout, holds up all other
 * calls from any thread until it returns.
 */
package com.zensatec.razer_iot_sdk.cpp

import com.zensatec.comm.interfs.ITransfer
import com.zensatec.razer_iot_sdk.cfg.usb.USB_CONTROL_TRANSMIT_DEFAULT_PAG_SIZE
import com.zensatec.razer_iot_sdk.interfs.IOuter
import com.zensatec.razer_iot_sdk.interfs.IPoster

/**
 * Razer_式命令类
 *
 * 对外输出的Razer_命令通信相关功能的定义
 *
 * 是协议的C++部分的抽象，
 * 注意：切勿随意修改此类。
 */
object Razer_CMD_SDK {
    //Load C++ So
    init {
        // A missing library throws UnsatisfiedLinkError, which is an Error and passes this catch,
        // so the object fails to initialize; only Exception types such as SecurityException are
        // printed and ignored.
        try {
            // The other native objects load the same library name; repeated System.loadLibrary
            // calls for one name are ignored.
            System.loadLibrary("Razer_IoT_SDK")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    const val DefaultCommandInterval = 0x02
    /**
     * Default timeout for sendCmdJson and sendCmdPayload only; make, makePayload and virtual take
     * no timeout.
     */
    const val DefaultCommandTimeout = 5000
    const val DefaultTransactionID = 0x00
    const val RunCommandNoFind = 0x0
    const val RunCommandAsync = 0x1
    /**
     * RunCommandNoResult and RetCommandFailure are both -1, so a returned -1 cannot be told apart
     * by value alone; the other Ret codes, -2 to -4, fall in the negative failure range described
     * for the send calls.
     */
    const val RunCommandNoResult = -0x1
    const val RetCommandFailure = -0x1
    const val RetCommandTimeout = -0x2
    const val RetCommandInterrupt = -0x3
    const val RetCommandResponseNotExpected = -0x4

    /**
     * Get SDKVersion
     *
     */
    @Synchronized
    fun getSdkVersion(): String {
        // Hard-coded on the Kotlin side, so it can differ from getCppVersion, which the native
        // library reports.
        return "3.4.5.091200"
    }

    /**
     * Get Cpp Version
     *
     */
    @Synchronized
    external fun getCppVersion(): String

    /**
     * C++ Delay Interface
     *
     */
    @Synchronized
    external fun delay(milliseconds: Int)

    /**
     * Set SDK Transfer
     *
     */
    @Synchronized
    external fun setSdkTransferInfo(
        transfer: ITransfer,
        poster: IPoster,
        outer: IOuter,
        produceType: Int,
        maxPackageSize: Int = USB_CONTROL_TRANSMIT_DEFAULT_PAG_SIZE,
        isVariableLength: Boolean = false,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    )

    /**
     * Clean Transfer
     *
     */
    @Synchronized
    external fun cleanTransferAndVirtualCfg(
        produceType: Int,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    )

    /**
     * 包装并返回指令
     *
     * Simple Pack SendCmd
     */
    @Synchronized
    external fun make(
        produceType: Int,
        funcName: String,
        arg: String,
        isVariableLength: Boolean = false,
        transactionID: Int = DefaultTransactionID,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    ): ByteArray

    /**
     * 数据包装并返回指令
     *
     * Payload Pack SendCmd
     */
    @Synchronized
    external fun makePayload(
        produceType: Int,
        funcName: String,
        payload: ByteArray,
        isVariableLength: Boolean = false,
        transactionID: Int = DefaultTransactionID,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    ): ByteArray

    /**
     * 指令解析
     *
     * @return [Boolean]
     */
    /**
     * Parse Command
     *
     */
    @Synchronized
    external fun parse(
        produceType: Int,
        cmd: ByteArray,
        cmdLen: IntArray,
        argArray: Array<String>,
        isCheck: Boolean,
        isHasCommandClass: Boolean,
        commandClass: Int,
        waitCommandName: String = "",
        virtualCommandName: String = "",
        isVariableLength: Boolean = false,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    ): Boolean

    /**
     * 普通串口指令请求
     *
     * @return [Int] 如果里层有获取指令则会返回result,result=0成功，result<0失败，反之请求指令成功
     */
    /**
     * Simple Send Cmd
     *
     */
    @Synchronized
    external fun sendCmdJson(
        produceType: Int,
        funcName: String,
        arg: String,
        transactionID: Int = DefaultTransactionID,
        uniqueDeviceID: String = "DefaultUniqueDeviceID",
        timeout: Int = DefaultCommandTimeout
    ): Int

    /**
     * 数据包串口指令请求
     *
     * @return [Int] 如果里层有获取指令则会返回result,result=0成功，result<0失败，反之请求指令成功
     */
    /**
     * Payload Send Cmd
     *
     */
    @Synchronized
    external fun sendCmdPayload(
        produceType: Int,
        funcName: String,
        payload: ByteArray,
        transactionID: Int = DefaultTransactionID,
        uniqueDeviceID: String = "DefaultUniqueDeviceID",
        timeout: Int = DefaultCommandTimeout
    ): Int

    /**
     * virtual
     *
     */
    @Synchronized
    external fun virtual(
        produceType: Int,
        funcName: String,
        arg: String,
        transactionID: Int = DefaultTransactionID,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    ): Int

    /**
     * Payload overload of virtual, chosen when the third argument is a ByteArray instead of a
     * String.
     */
    @Synchronized
    external fun virtual(
        produceType: Int,
        funcName: String,
        payload: ByteArray,
        transactionID: Int = DefaultTransactionID,
        uniqueDeviceID: String = "DefaultUniqueDeviceID"
    ): Int
}
