/*
 * Function object that hands back the fragment passed in at construction.
 */
package com.daltanor.bianca.ui.settings.controller

import androidx.fragment.app.Fragment

class FragmentViewModelOwner(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
