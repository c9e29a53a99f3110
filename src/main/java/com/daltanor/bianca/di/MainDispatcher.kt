/*
 * Marker annotation for the main dispatcher, readable by reflection at run time.
 */
package com.daltanor.bianca.di

import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
annotation class MainDispatcher
