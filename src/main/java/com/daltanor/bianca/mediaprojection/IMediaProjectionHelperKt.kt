/*
 * Lets any MediaProjection report isStopped by asking the globally injected helper on each read.
 */
package com.daltanor.bianca.mediaprojection

import android.media.projection.MediaProjection
import com.daltanor.bianca.di.globalSingletonEntryPoint

val MediaProjection.isStopped: Boolean
    get() = globalSingletonEntryPoint().mediaProjectionHelper().isMediaProjectionStopped(this)
