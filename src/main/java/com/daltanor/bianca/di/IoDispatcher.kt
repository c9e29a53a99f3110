/*
 * Runtime-visible marker that tags the IO dispatcher parameters in DataSourceModule.
 */
package com.daltanor.bianca.di

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class IoDispatcher
