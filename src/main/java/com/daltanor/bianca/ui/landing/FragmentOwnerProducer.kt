/*
 * A producer function that returns the same fragment it was built with on every call.
 */
package com.daltanor.bianca.ui.landing

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer(
    private val thisViewModels: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
