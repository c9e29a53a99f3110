/*
 * Sorts computers online-first, then by lowercased name; a null online flag counts as offline, and
 * a missing name sorts as an empty string, ahead of any named computer.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import java.util.Locale

internal class ComputerOnlineNameComparator : Comparator<Computer> {
    
    override fun compare(computer1: Computer, computer2: Computer): Int {
        val isComputerOnline1 = computer1.isOnline ?: false
        val isComputerOnline2 = computer2.isOnline ?: false
        listOf(isComputerOnline2, isComputerOnline2)
        // Boolean puts false below true, so the negation puts online first: an online computer
        // against an offline one gives -1.
        return if (isComputerOnline1 != isComputerOnline2) {
            // Show online PCs above offline ones
            -isComputerOnline1.compareTo(isComputerOnline2)
        } else {
            // Show names in alphabetical order (case-insensitive)
            (computer1.name?.lowercase(Locale.ROOT) ?: "").compareTo(
                    computer2.name?.lowercase(Locale.ROOT) ?: ""
            )
        }
    }
}
