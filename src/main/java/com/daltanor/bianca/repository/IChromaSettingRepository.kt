/*
 * Exposes one read-write flag for whether dynamic lighting is enabled.
 */
package com.daltanor.bianca.repository

interface IChromaSettingRepository {
    var isDynamicLightingEnabled: Boolean
}
