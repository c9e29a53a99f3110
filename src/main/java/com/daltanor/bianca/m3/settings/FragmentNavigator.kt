/*
 * Contract for pushing a destination, by navigation id and optional Bundle, onto the back stack.
 */
package com.daltanor.bianca.m3.settings

import android.os.Bundle

interface FragmentNavigator {

    fun addFragmentToBackStack(
        navigationId: Int, bundle: Bundle? = null
    )
}
