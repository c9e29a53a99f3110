/*
 * Closed set of settings sections, each with a fixed group id from 0 to 3, a title string resource
 * and a list of items. getTitle resolves the resource unless a subclass overrides it, as the
 * device group does with its custom title. The app and device groups take their items from the
 * caller, while the Neuron and help groups build fixed lists.
 */
package com.daltanor.bianca.m3.settings

import android.content.res.Resources
import androidx.annotation.StringRes
import com.daltanor.bianca.R

sealed class M3SettingsGroup {

    abstract fun getGroupId(): Int

    @StringRes
    abstract fun getTitleTextResId(): Int

    open fun getTitle(resources: Resources): String = resources.getString(getTitleTextResId())

    abstract fun getItems(): List<M3SettingsItem>

    class M3SettingsGroupAppSettings(items: List<M3SettingsItem>) : M3SettingsGroup() {
        private val items: List<M3SettingsItem> = items

        override fun getGroupId(): Int = 0
        override fun getTitleTextResId(): Int = R.string.category_apps_settings
        override fun getItems(): List<M3SettingsItem> = items
    }

    class M3SettingsGroupNeuron(val isRemotePlayEnabled: Boolean) : M3SettingsGroup() {
        override fun getGroupId(): Int = 1
        override fun getTitleTextResId(): Int = R.string.category_neuron

        /**
         * Builds a new read-only list on each call: STREAMING_OPTIONS first, then COMPUTERS only
         * when isRemotePlayEnabled is true.
         */
        override fun getItems(): List<M3SettingsItem> =
            mutableListOf<M3SettingsItem>(M3SettingsItem.STREAMING_OPTIONS).apply {
                if (isRemotePlayEnabled) {
                    add(M3SettingsItem.COMPUTERS)
                }
            }.toList()
    }

    class M3SettingsGroupDeviceSettings(
        val customTitle: String? = null,
        items: List<M3SettingsItem>
    ) : M3SettingsGroup() {
        private val items: List<M3SettingsItem> = items

        override fun getGroupId(): Int = 2
        override fun getTitleTextResId(): Int = R.string.category_device_settings

        /**
         * A null customTitle falls back to the category_device_settings string.
         */
        override fun getTitle(resources: Resources): String =
            customTitle ?: super.getTitle(resources)

        override fun getItems(): List<M3SettingsItem> = items
    }

    class M3SettingsGroupHelp : M3SettingsGroup() {
        /**
         * The narrower element type still satisfies getItems because List is covariant in its
         * element type.
         */
        private val items: List<M3SettingsItem.HELP_SUPPORT> = listOf(M3SettingsItem.HELP_SUPPORT)

        override fun getGroupId(): Int = 3
        override fun getTitleTextResId(): Int = R.string.category_help
        override fun getItems(): List<M3SettingsItem.HELP_SUPPORT> = items
    }
}
