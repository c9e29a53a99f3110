/*
 * Chooses a view model's creation extras. It uses the given producer's extras when the producer
 * exists and returns non-null. Otherwise it uses the owner's default extras if the owner has a
 * default factory, and CreationExtras.Empty if not.
 */
package com.daltanor.bianca.ui.landing

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // Reading ownerDelegate.value resolves the lazy owner at this point if it has not been
        // resolved already.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
