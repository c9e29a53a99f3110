/*
 * Adds no members of its own; everything comes from INeuronSettingsHelper.
 */
package com.daltanor.bianca.repository.inter

import com.daltanor.bianca.repository.INeuronSettingsHelper

interface INeuronSettingsRepository : INeuronSettingsHelper {

}
