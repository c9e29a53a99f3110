/*
 * Source-only marker for strings holding a RemotePlayItem2 type constant.
 */
package com.daltanor.bianca.model.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class RemotePlayItemType
