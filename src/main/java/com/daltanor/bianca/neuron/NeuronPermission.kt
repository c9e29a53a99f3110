/*
 * Checks with ContextCompat whether the application context holds Neuron's data-access permission.
 * The JvmName makes Java callers see this function on INeuronContentProviderKt.
 */
@file:JvmName("INeuronContentProviderKt")

package com.daltanor.bianca.neuron

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.daltanor.bianca.BiancaApplication

fun hasNeuronPermission(): Boolean =
    ContextCompat.checkSelfPermission(
        BiancaApplication.appContext,
        "com.daltanor.neuron.provider.NeuronContentProvider.DATA_ACCESS_PERMISSION"
    ) == PackageManager.PERMISSION_GRANTED
