package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.model.RazerProducts

/**
 * product may be null, so callers must handle a device with no matching product.
 */
interface RazerProductSupported {
    /**
     * The Razer product this device model represents.
     */
    val product: RazerProducts?
}
