package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.model.Version

@Retention(AnnotationRetention.SOURCE)
annotation class HostVariant

/**
 * Which kind of PC host reported this version. A Sunshine host answers in the GameStream form
 * "7.x.y.-1"; a modded Sunshine build adds its own build number after that; any other form is
 * taken as the companion PC app's own host.
 */
@HostVariant
fun Version.getHostVariant(): String = when {
    majorInt == 7 && parts.getOrNull(3) == "-1" -> if (parts.size > 4) "SUNSHINE_RAZER_MOD" else "SUNSHINE"
    else -> "CORTEX_PC"
}

@HostVariant
@JvmName("hostVariantOf")
fun getHostVariant(version: Version): String = version.getHostVariant()
