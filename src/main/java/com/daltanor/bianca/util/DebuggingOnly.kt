package com.daltanor.bianca.util

/**
 * Source retention means the marker is dropped at compile time, so nothing can check it at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
/**
 * Use when debugging only and shouldn't be used in production build
 */
annotation class DebuggingOnly
