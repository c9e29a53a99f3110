package com.daltanor.bianca.repository

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.daltanor.bianca.common.extension.getPackageInfoExt

/**
 * Any failure from the lookup is caught and turned into null.
 */
fun PackageManager.getPackageInfoInternal(packageName: String): PackageInfo? {
    return runCatching {
        this@getPackageInfoInternal.getPackageInfoExt(packageName, 0)
    }.getOrNull()
}
