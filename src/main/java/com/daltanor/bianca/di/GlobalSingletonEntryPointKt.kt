/*
 * Resolves GlobalSingletonEntryPoint from BiancaApplication's context anew on each call, so
 * BiancaApplication.appContext must already be set; the JVM class name is fixed for Java callers.
 */
@file:JvmName("GlobalSingletonEntryPointKt")

package com.daltanor.bianca.di

import com.daltanor.bianca.BiancaApplication

import dagger.hilt.android.EntryPointAccessors

fun globalSingletonEntryPoint(): GlobalSingletonEntryPoint {
    val appContext = BiancaApplication.appContext.applicationContext
    return EntryPointAccessors.fromApplication(appContext, GlobalSingletonEntryPoint::class.java)
}
