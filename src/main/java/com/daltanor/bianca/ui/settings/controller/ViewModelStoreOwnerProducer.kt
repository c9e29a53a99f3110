/*
 * Forwards each call to the wrapped producer and returns the owner it gives.
 */
package com.daltanor.bianca.ui.settings.controller

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
