package com.daltanor.bianca.di

import javax.inject.Qualifier

/**
 * Tags the Retrofit for the Nexus API.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class NexusRetrofit
