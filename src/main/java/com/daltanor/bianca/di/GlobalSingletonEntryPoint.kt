/*
 * Declares a Hilt entry point on the singleton component so code that Hilt does not inject can
 * still fetch app-wide objects; each accessor returns the singleton-scope binding for its type.
 * Callers obtain an instance through globalSingletonEntryPoint().
 */
package com.daltanor.bianca.di

import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IInputModeManager
import com.daltanor.bianca.neuron.api.INeuronMediaManager
import com.daltanor.bianca.repository.inter.IPermissionRepository

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GlobalSingletonEntryPoint {
    @GlobalCoroutineScope
    fun globalScope(): CoroutineScope

    fun controllerManager(): IControllerManager
    fun inputModeManager(): IInputModeManager
    fun neuronMediaManager(): INeuronMediaManager
    fun localConfig(): ILocalConfigManager
    fun mediaProjectionHelper(): IMediaProjectionHelper
    fun permissionRepository(): IPermissionRepository
}
