package com.daltanor.bianca.di

import com.daltanor.bianca.common.globalUnexpectedExceptionHandler

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The dispatchers, the app-wide scope and the handler for otherwise uncaught coroutine failures,
 * each behind its qualifier.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutinesScopesModule {

    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @MainImmediateDispatcher
    @Provides
    fun providesMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    /**
     * Lives as long as the process. The supervisor job keeps one failed child from cancelling the
     * scope and every other job launched in it.
     */
    @GlobalCoroutineScope
    @Singleton
    @Provides
    fun providesGlobalScope(@IoDispatcher ioDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + ioDispatcher)

    @UnexpectedExceptionHandler
    @Provides
    fun providesUnexpectedExceptionHandler(): CoroutineExceptionHandler = globalUnexpectedExceptionHandler
}
