/*
 * Keeps one on/off dynamic lighting setting in a key-value preference store named
 * ChromaDynamicLighting, reading false until something is written.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.SimpleKrate
import hu.valnerio.krate.booleanPref
import hu.valnerio.krate.default.withDefault

class ChromaDynamicLightingLocalDataSource :
    SimpleKrate(BiancaApplication.appContext, "ChromaDynamicLighting") {
    var setting: Boolean by booleanPref("DynamicLightingSettingKey").withDefault(false)
}
