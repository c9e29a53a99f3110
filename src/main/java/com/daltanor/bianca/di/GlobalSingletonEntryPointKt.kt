@file:JvmName("GlobalSingletonEntryPointKt")

package com.daltanor.bianca.di

import com.daltanor.bianca.BiancaApplication

import net.minidev.asm.f

fun globalSingletonEntryPoint(): GlobalSingletonEntryPoint {
    // Uses applicationContext so the lookup is tied to the application, not a shorter-lived
    // context.
    val appContext = BiancaApplication.appContext.applicationContext
    return f.p(appContext, GlobalSingletonEntryPoint::class.java)
}
