/*
 * Source-only marker annotation; it is discarded at compile time.
 */
package com.daltanor.bianca.model.database.entities

@Retention(AnnotationRetention.SOURCE)
annotation class ControllerModeSupport
