/*
 * A zero-argument function that returns the fragment it was built with.
 */
package com.daltanor.bianca.ui.landing

import androidx.fragment.app.Fragment

private class ViewModelsFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
