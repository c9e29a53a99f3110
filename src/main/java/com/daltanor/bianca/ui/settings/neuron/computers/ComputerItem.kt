/*
 * Lists the row kinds in the computer list. Each kind carries a string id. All the fixed rows use
 * constant ids, while computer rows use the computer's uniqueId.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import com.daltanor.bianca.neuron.discovery.DiscoveryStatus

/**
 * Item from the computer list.
 */
@Suppress("Classname")
sealed class ComputerItem(val id: String) {
    object Header : ComputerItem("computer_item_header")
    object PairedGroupHeader : ComputerItem("paired_group_header")
    class UnpairedGroupHeader(val isLoading: Boolean) : ComputerItem("available_group_header")
    class Loading(val discoveryStatus: DiscoveryStatus) : ComputerItem("loading")
    /**
     * Two computers with the same uuid, or with no uuid and the same first address, get the same
     * id.
     */
    class ComputerWrapper(val computer: Computer) : ComputerItem(computer.uniqueId)
    object AddManually : ComputerItem("add_manually")
    object Restore : ComputerItem("restore")
}
