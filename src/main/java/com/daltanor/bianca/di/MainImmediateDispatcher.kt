/*
 * Marker for the immediate main dispatcher; unlike its siblings it has BINARY retention, so it
 * stays in class files but reflection cannot see it.
 */
package com.daltanor.bianca.di

@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
