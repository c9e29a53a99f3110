package com.zensatec.razer_iot_sdk.interfs

import java.util.Queue

/**
 * if rcl send command is large, must implement this interface to split command data
 */
interface ISplitCmdData {

    /**
     * @param cmd [rclCommandID, platformType, funcGroup,
     * funcID, funcCmd, salt, rawCommandData, dataLen, nouce, checksum]
     *
     * @param pagSize
     *     After recombining the data, the packet size needs to be split by yourself
     *
     * @return return data that split packets
     */
    fun split(cmd: ByteArray?, pagSize: Int = 20) : Queue<ByteArray>
}
