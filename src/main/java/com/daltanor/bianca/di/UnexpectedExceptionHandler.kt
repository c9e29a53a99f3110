/*
 * Runtime-retained qualifier annotation that distinguishes one injected binding from others of the
 * same type.
 */
package com.daltanor.bianca.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class UnexpectedExceptionHandler
