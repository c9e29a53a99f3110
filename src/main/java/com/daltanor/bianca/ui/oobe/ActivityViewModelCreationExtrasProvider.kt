/*
 * Supplies view-model creation extras: the given producer's extras when a producer exists,
 * otherwise the host activity's defaults, which needs an attached activity.
 */
package com.daltanor.bianca.ui.oobe

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
