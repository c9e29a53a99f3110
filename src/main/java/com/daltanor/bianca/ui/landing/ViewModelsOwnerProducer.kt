/*
 * Adapts an owner lambda to a Function0 class and calls that lambda again on every invoke.
 */
package com.daltanor.bianca.ui.landing

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
