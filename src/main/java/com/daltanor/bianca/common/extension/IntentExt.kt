package com.daltanor.bianca.common.extension

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.daltanor.bianca.common.isAboveOrEqual
import java.io.Serializable

// Reads a Parcelable extra with the call suited to the running API level
inline fun <reified T : Parcelable> Intent.getParcelableExtraExt(key: String): T {
    return if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
        // A missing extra or one of another type throws NullPointerException instead of returning
        // null.
        getParcelableExtra(key, T::class.java) ?: throw NullPointerException()
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<T>(key) ?: throw NullPointerException()
    }
}

// Reads a Serializable extra with the call suited to the running API level
inline fun <reified T : Serializable> Intent.getSerializableExtraExt(key: String): T {
    return if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
        getSerializableExtra(key, T::class.java) ?: throw NullPointerException()
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T ?: throw NullPointerException()
    }
}
