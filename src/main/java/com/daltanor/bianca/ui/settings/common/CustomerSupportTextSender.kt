/*
 * Declares a marker annotation kept in compiled classes but not visible to runtime reflection.
 */
package com.daltanor.bianca.ui.settings.common

@Retention(AnnotationRetention.BINARY)
annotation class CustomerSupportTextSender
