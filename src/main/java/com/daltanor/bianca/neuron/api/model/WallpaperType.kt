/*
 * Source-retained marker annotation with no members; it is dropped after compilation.
 */
package com.daltanor.bianca.neuron.api.model

@Retention(AnnotationRetention.SOURCE)
annotation class WallpaperType
