/*
 * Fallback firmware version strings that getInitialVersion picks by device type and build; JvmName
 * fixes the Java class name.
 */
@file:JvmName("FirmwareReleaseNoteRepositoryKt")

package com.daltanor.bianca.repository

const val KISHI_V2_T1_INITIAL_VERSION_PROD = "1.0"

const val KISHI_V2_T2_INITIAL_VERSION_PROD = "1.0"

const val KISHI_V2_T1_INITIAL_VERSION_STAGING = "0.0.13.0"

const val KISHI_V2_T2_INITIAL_VERSION_STAGING = "1.0.5.0"
