/*
 * Models the settings menu as a closed set of Parcelable items, each with an id, title, icon and
 * navigation target. Fixed categories are singleton objects. Controller and BLE entries extend
 * SUBITEMS_ITEM, which adds a device name as the title and an optional list of sub items. The
 * companion holds the current device entries, replaced through updateDeviceItems.
 * getSettingsItemById looks up an id among those entries first, then among the singleton objects.
 */
package com.daltanor.bianca.m3.settings

import android.os.Parcel
import android.os.Parcelable
import com.daltanor.bianca.R
import kotlinx.parcelize.Parcelize

/**
 * variantId groups device entries: they pass the companion constants CONTROLLER_SETTINGS (100) or
 * BLE_SETTINGS (101), and fixed categories leave it null.
 */
sealed class M3SettingsItem(
    open val itemId: Int,
    open val titleTextResId: Int,
    open val iconResId: Int,
    open val navigationId: Int,
    open val titleText: String? = null,
    open val variantId: Int? = null
) : Parcelable {
    /**
     * Compares only itemId, titleTextResId and titleText. Two items that differ only in icon,
     * navigation target or variantId therefore count as the same content, and a null argument
     * gives false.
     */
    open fun isSameContent(that: M3SettingsItem?): Boolean {
        return that != null &&
            itemId == that.itemId &&
            titleTextResId == that.titleTextResId &&
            titleText == that.titleText
    }

    @Parcelize
    data object LAUNCHER : M3SettingsItem(
        CategoryId.LAUNCHER,
        R.string.settings_tab_launcher,
        R.drawable.m3_ic_setting_launcher,
        R.id.m3_launcher,
        null
    )

    @Parcelize
    data object STREAMING : M3SettingsItem(
        CategoryId.LIVE_STREAMING,
        R.string.settings_tab_live_streaming,
        R.drawable.m3_ic_setting_streaming,
        R.id.m3_streaming,
        null
    )

    @Parcelize
    data object RAZER_ID : M3SettingsItem(
        CategoryId.RAZER_ID,
        R.string.account_razerid,
        R.drawable.m3_ic_setting_razer_id,
        R.id.m3_razer_id,
        null
    )

    @Parcelize
    data object APPEARANCE : M3SettingsItem(
        CategoryId.APPEARANCE,
        R.string.settings_tab_appearance,
        R.drawable.m3_ic_setting_appearance,
        R.id.m3_appearance,
        null
    )

    @Parcelize
    data object COMPUTERS : M3SettingsItem(
        CategoryId.COMPUTERS,
        R.string.neuron_pc_view,
        R.drawable.m3_ic_neuron_computer_offline,
        R.id.m3_pc_view,
        null
    )

    /**
     * Its itemId is CategoryId.ACCESSORY (24), not a streaming category id.
     */
    @Parcelize
    data object STREAMING_OPTIONS : M3SettingsItem(
        CategoryId.ACCESSORY,
        R.string.remote_play_settings,
        R.drawable.m3_ic_remote_controller,
        R.id.m3_remote_play_settings,
        null
    )

    @Parcelize
    data object HELP_SUPPORT : M3SettingsItem(
        CategoryId.HELP_SUPPORT,
        R.string.settings_tab_help_and_support,
        R.drawable.m3_ic_setting_help_support,
        R.id.m3_help_support,
        null
    )

    @Parcelize
    open class SUBITEMS_ITEM(
        override val itemId: Int,
        override val titleTextResId: Int,
        override val iconResId: Int,
        override val navigationId: Int,
        override val titleText: String? = null,
        open val subItems: List<M3ControllerItem>? = null,
        override val variantId: Int? = null
    ) : M3SettingsItem(
        itemId,
        titleTextResId,
        iconResId,
        navigationId,
        titleText,
        variantId
    ) {
        // Adds a sub item check to the base fields and requires the other side to also be a
        // SUBITEMS_ITEM. Lists match when their elements are equal in the same order, and two null
        // lists match.
        override fun isSameContent(that: M3SettingsItem?): Boolean {
            return super.isSameContent(that) &&
                that is SUBITEMS_ITEM &&
                subItems == that.subItems
        }
    }

    /**
     * The device name becomes titleText, so two of these with different names fail isSameContent.
     * This class and CONTROLLER_SETTINGS_NO_BADGE differ only in itemId, 7 against 6.
     */
    @Parcelize
    data class CONTROLLER_SETTINGS(val deviceName: String) : SUBITEMS_ITEM(
        CategoryId.CONTROLLER_SETTINGS,
        R.string.controller_settings,
        R.drawable.m3_ic_setting_controller_options,
        R.id.unconnected_controller_settings,
        deviceName,
        null,
        CONTROLLER_SETTINGS
    )

    @Parcelize
    data class CONTROLLER_SETTINGS_NO_BADGE(val deviceName: String) : SUBITEMS_ITEM(
        CategoryId.CONTROLLER_SETTINGS_NO_BADGE,
        R.string.controller_settings,
        R.drawable.m3_ic_setting_controller_options,
        R.id.unconnected_controller_settings,
        deviceName,
        null,
        CONTROLLER_SETTINGS
    )

    /**
     * This object and NO_CONTROLLER extend SUBITEMS_ITEM rather than M3SettingsItem directly, so
     * they are not among the singletons getSettingsItemById scans. They are found only when
     * present in the device items.
     */
    @Parcelize
    data object UNSUPPORTED_CONTROLLER : SUBITEMS_ITEM(
        CategoryId.UNSUPPORTED_CONTROLLER,
        R.string.unsupported,
        R.drawable.m3_ic_setting_controller_options,
        R.id.unconnected_controller_settings,
        null,
        null,
        CONTROLLER_SETTINGS
    )

    @Parcelize
    data object NO_CONTROLLER : SUBITEMS_ITEM(
        CategoryId.NO_CONTROLLER,
        R.string.controller_settings,
        R.drawable.m3_ic_setting_controller_options,
        R.id.unconnected_controller_settings,
        null,
        null,
        CONTROLLER_SETTINGS
    )

    // Connected controller together with its sub items
    @Parcelize
    data class CONTROLLER_DEVICE(
        val deviceName: String,
        override val subItems: List<M3ControllerItem>
    ) : SUBITEMS_ITEM(
        CategoryId.CONTROLLER_DEVICE,
        R.string.controller_settings,
        R.drawable.m3_ic_setting_controller_options,
        R.id.m3_controller_sub_items,
        deviceName,
        null,
        CONTROLLER_SETTINGS
    )

    // Connected BLE device together with its sub items
    @Parcelize
    data class BLE_DEVICE(
        val deviceName: String,
        val isController: Boolean,
        override val subItems: List<M3ControllerItem>
    ) : SUBITEMS_ITEM(
        CategoryId.ALL_OTHER_DEVICES,
        R.string.controller_settings,
        if (isController) {
            // Only the icon depends on isController; false picks the haptics icon. Every
            // BLE_DEVICE shares itemId 20 and variantId BLE_SETTINGS whatever its kind.
            R.drawable.m3_ic_setting_controller_options
        } else {
            R.drawable.ic_haptics_on_freyja
        },
        R.id.m3_ble_sub_items,
        deviceName,
        null,
        BLE_SETTINGS
    )

    companion object {
        val defaultItem = LAUNCHER
        // These variant values are separate from CategoryId.CONTROLLER_SETTINGS, which is 7
        // despite the shared name.
        const val CONTROLLER_SETTINGS = 100
        const val BLE_SETTINGS = 101

        object CategoryId {
            const val LAUNCHER = 1
            const val LIVE_STREAMING = 2
            const val RAZER_ID = 3
            const val APPEARANCE = 4
            const val UNSUPPORTED_CONTROLLER = 5
            const val CONTROLLER_SETTINGS_NO_BADGE = 6
            const val CONTROLLER_SETTINGS = 7
            const val NO_CONTROLLER = 8
            const val CONTROLLER_DEVICE = 19
            const val HELP_SUPPORT = 21
            const val ALL_OTHER_DEVICES = 20
            const val COMPUTERS = 25
            const val ACCESSORY = 24
        }

        // Holds the elements last passed to updateDeviceItems and is empty until then; being in
        // the companion, it is shared by all callers.
        private var deviceItems = mutableListOf<M3SettingsItem>()

        // Device items are searched first, so a device entry whose itemId matches a singleton
        // hides it. Among several BLE_DEVICE entries, all using 20, the earliest in the list wins,
        // and an unknown id gives null.
        fun getSettingsItemById(itemId: Int): M3SettingsItem? {
            // Singleton items among the direct subclasses, checked after the current device items
            val nested = M3SettingsItem::class.sealedSubclasses
                .filter { it.objectInstance != null }
                .mapNotNull { it.objectInstance }

            return (deviceItems + nested).firstOrNull { item ->
                item.itemId == itemId
            }
        }

        fun updateDeviceItems(newDeviceItems: List<M3SettingsItem>) {
            // Clearing before adding replaces the entries rather than appending, so passing an
            // empty list removes every device entry from lookups.
            deviceItems.clear()
            deviceItems.addAll(newDeviceItems)
        }
    }
}
