/*
 * Gson-serialized flags recording whether XInput permission was requested and granted, under
 * snake_case JSON keys.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class UsbDeviceProp(
    @SerializedName("was_xinput_permission_granted")
    val wasXInputPermissionGranted: Boolean = false,

    @SerializedName("was_xinput_permission_requested")
    val wasXInputPermissionRequested: Boolean = false,
)
