/*
 * Registers callbacks under an integer id twice: in a Kotlin map of weak references and in the
 * native library. Adding writes the map entry before the native call, and removal drops it before
 * telling the native side; a repeated id overwrites the map entry.
 */
package com.zensatec.razer_iot_sdk.cpp

import com.zensatec.razer_iot_sdk.interfs.ISdkIotCallBack

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Razer_式回调类
 *
 * 对外输出的Razer_回调相关功能的定义
 *
 * 是协议的C++部分的抽象
 * 注意：切勿随意修改此类。
 *
 */
object Razer_CallBack_SDK {

    //Load C++ So
    init {
        try {
            System.loadLibrary("Razer_IoT_SDK")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //CallBackMap
    private var mISdkIotCallBackMap = ConcurrentHashMap<Int, WeakReference<ISdkIotCallBack>>()

    /**
     * AddSdkIotCallBack
     *
     * @return [Void]
     */
    @Synchronized
    private external fun AddSdkIotCallBackJni(callBackId: Int, c: ISdkIotCallBack)

    /**
     * Add Callback
     *
     */
    @Synchronized
    fun AddSdkIotCallBack(callBackId: Int, callBack: ISdkIotCallBack) {
        // The map entry does not keep the callback alive; once the caller drops it, get() may
        // return null.
        mISdkIotCallBackMap[callBackId] = WeakReference(callBack)
        AddSdkIotCallBackJni(callBackId, callBack)
    }

    @Synchronized
    fun GetCallBackMap(): ConcurrentHashMap<Int, WeakReference<ISdkIotCallBack>> {
        // Returns the live map, not a copy, so changes made through it bypass the native
        // registration.
        return mISdkIotCallBackMap
    }

    /**
     * RemoveSdkIotCallBackJni
     *
     * @return [Void]
     */
    @Synchronized
    private external fun RemoveSdkIotCallBackJni(callBackId: Int)

    /**
     * Remove Callback
     *
     */
    @Synchronized
    fun RemoveSdkIotCallBack(callBackId: Int) {
        if(mISdkIotCallBackMap.containsKey(callBackId)){
            mISdkIotCallBackMap.remove(callBackId)
        }
        // Runs even when the id was not in the map.
        RemoveSdkIotCallBackJni(callBackId)
    }

}
