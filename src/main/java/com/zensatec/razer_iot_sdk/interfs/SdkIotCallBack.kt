/*
 * Passes each onSdkIotCallBack call straight to a native method, along with the stored pointer.
 * The JNI library is loaded when each instance is created, and an exception is printed, not
 * thrown.
 */
package com.zensatec.razer_iot_sdk.interfs

internal class SdkIotCallBack : ISdkIotCallBack {

    /**
     * Sent unchanged with every native call; this class never assigns it after the initial 0.
     */
    private var onSdkIotCallBackPtr: Long = 0

    init {
        try {
            System.loadLibrary("razer_iot_provider_jni")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private external fun onSdkIotCallBackJNI(
        onSdkIotCallBackPtr: Long,
        callBackId: Int,
        callBackType: Int,
        cmdType: Int,
        arg: String
    )

    override fun onSdkIotCallBack(callBackId: Int, callBackType: Int, cmdType: Int, arg: String) {
        onSdkIotCallBackJNI(
            onSdkIotCallBackPtr,
            callBackId,
            callBackType,
            cmdType,
            arg
        )
    }
}
