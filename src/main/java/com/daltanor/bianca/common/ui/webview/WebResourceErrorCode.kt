/*
 * Declares a marker annotation with no members, kept only in source.
 */
package com.daltanor.bianca.common.ui.webview

@Retention(AnnotationRetention.SOURCE)
annotation class WebResourceErrorCode
