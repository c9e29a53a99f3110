/*
 * Forwards logging to the native library: SetSdkLog gives the log name, directory, type and save
 * level, and LOGT through LOGC pass a tag and message at each level. Type and level travel as enum
 * ordinals, defaulting to SDK_LOG_NONE and SDK_LEVEL_TRACE, so reordering those enum entries
 * changes the numbers the native side receives.
 */
package com.zensatec.razer_iot_sdk.cpp

import com.zensatec.razer_iot_sdk.enums.SDKLogSaveLevel
import com.zensatec.razer_iot_sdk.enums.SDKLogType

/**
 * 日志模块
 */
object Razer_LOG_SDK {
    const val LOG_MAX_BUFF_SIZE = 256

    //Load C++ So
    init {
        // Same library and load handling as the command object; a missing library still escapes
        // this catch as an Error.
        try {
            System.loadLibrary("Razer_IoT_SDK")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * SetSdkLog
     *
     * @return [Void]
     */
    @Synchronized
    external fun SetSdkLog(
        logName: String,
        logDir: String,
        logType: Int = SDKLogType.SDK_LOG_NONE.ordinal,
        logSaveLevel:Int = SDKLogSaveLevel.SDK_LEVEL_TRACE.ordinal
    )

    /**
     * LOGT
     *
     * @return [Void]
     */
    @Synchronized
    external fun LOGT(tag: String, msg: String)

    /**
     * LOGD
     *
     * @return [Void]
     */
    @Synchronized
    external fun LOGD(tag: String, msg: String)

    /**
     * LOGI
     *
     * @return [Void]
     */
    @Synchronized
    external fun LOGI(tag: String, msg: String)

    /**
     * LOGW
     *
     * @return [Void]
     */
    @Synchronized
    external fun LOGW(tag: String, msg: String)

    /**
     * LOGE
     *
     * @return [Void]
     */
    @Synchronized
    external fun LOGE(tag: String, msg: String)

    /**
     * LOGC
     *
     * @return [Void]
     */
    @Synchronized
    external fun LOGC(tag: String, msg: String)

    /**
     * RAW_DATA_LOG_ENABLE
     *
     * @return [Boolean]
     */
    @Synchronized
    external fun RAW_DATA_LOG_ENABLE():Boolean

}
