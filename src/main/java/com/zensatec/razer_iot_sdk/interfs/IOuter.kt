package com.zensatec.razer_iot_sdk.interfs

abstract class IOuter {
    var mUniqueDeviceID = ""
    var mProduceType = 0

    /**
     * @param arg This refers to the unique callback data
     * bridged to the outside based on the requirements for providing the callback data
     */
    open fun onResult(arg: String): Int {
        // The default ignores arg and returns 0; subclasses override to pass results on.
        return 0
    }
}
