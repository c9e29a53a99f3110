/*
 * Marker annotation kept only in source, absent from compiled classes.
 */
package com.daltanor.bianca.model.database.entities

@Retention(AnnotationRetention.SOURCE)
annotation class ControllerVibrationPermissionType
