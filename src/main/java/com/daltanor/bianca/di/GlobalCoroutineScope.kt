/*
 * Marker annotation, readable at run time, that tags the shared CoroutineScope parameters in
 * DataSourceModule.
 */
package com.daltanor.bianca.di

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class GlobalCoroutineScope
