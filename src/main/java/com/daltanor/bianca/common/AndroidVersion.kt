package com.daltanor.bianca.common

/**
 * Source retention: the annotation is dropped at compile time and never reaches bytecode.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AndroidVersion

/** True when the device runs [version] or a newer Android API level. */
fun isAboveOrEqual(@AndroidVersion version: Int): Boolean = android.os.Build.VERSION.SDK_INT >= version

/** True when the device runs [version] or an older Android API level. */
fun isBelowOrEqual(@AndroidVersion version: Int): Boolean = android.os.Build.VERSION.SDK_INT <= version
