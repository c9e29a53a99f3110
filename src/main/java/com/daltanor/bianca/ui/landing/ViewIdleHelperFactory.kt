/*
 * Supplies a newly constructed ViewIdleHelper each time it is invoked.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.common.ViewIdleHelper

internal object ViewIdleHelperFactory : () -> ViewIdleHelper {
    override fun invoke(): ViewIdleHelper {
        return ViewIdleHelper()
    }
}
