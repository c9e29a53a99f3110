/*
 * Declares a marker annotation that runtime retention keeps readable through reflection while
 * running.
 */
package com.daltanor.bianca.ui.settings.common

@Retention(AnnotationRetention.RUNTIME)
annotation class FeedbackTextSender
