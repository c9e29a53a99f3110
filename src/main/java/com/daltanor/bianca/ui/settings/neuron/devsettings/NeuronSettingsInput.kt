/*
 * Models each user action on a setting as a subtype that carries that NeuronSetting, so a `when`
 * over the sealed type covers every event.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings

import android.view.Window
import com.daltanor.bianca.model.NeuronSetting

sealed class NeuronSettingsInput {
    class ListItemSelected(val setting: NeuronSetting, val value: String) : NeuronSettingsInput()
    class SeekBarValueChanged(val setting: NeuronSetting, val progress: Int) : NeuronSettingsInput()
    class CheckBoxClicked(val setting: NeuronSetting) : NeuronSettingsInput()
    class Confirmed(val setting: NeuronSetting) : NeuronSettingsInput()
    /**
     * Only this event carries no setting, and its window may be null.
     */
    class InitUI(val window: Window?) : NeuronSettingsInput()
}
