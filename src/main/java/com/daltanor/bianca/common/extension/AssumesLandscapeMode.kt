package com.daltanor.bianca.common.extension

/** Marks a screen-size helper whose result is only right while the device is in landscape. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class AssumesLandscapeMode
