package com.daltanor.bianca.model.device.interfaces

import com.daltanor.bianca.model.RazerProducts

interface RazerProductSupported {
    /**
     * The Razer product this device model represents.
     */
    val product: RazerProducts
}
