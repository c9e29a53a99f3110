/*
 * Source-only marker annotation, dropped by the compiler and absent at runtime.
 */
package com.daltanor.bianca.model.database.entities

@Retention(AnnotationRetention.SOURCE)
annotation class ControllerSupport
