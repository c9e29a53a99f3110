package com.daltanor.bianca.di

import javax.inject.Qualifier

/**
 * Tags the Retrofit for the S3 API.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class S3Retrofit
