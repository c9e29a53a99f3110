package com.daltanor.bianca.di

import javax.inject.Qualifier

/**
 * Tags the Retrofit for the FastApi.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class FastRetrofit
