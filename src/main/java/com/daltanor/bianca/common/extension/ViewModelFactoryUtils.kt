package com.daltanor.bianca.common.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Simple extension creator to make view model creation easier with constructors
 * with different number of variables. Uses [BaseViewModelFactory] when a [creator]
 * is given, otherwise the default view model provider factory.
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(
    noinline creator: (() -> T)? = null
): T {
    // Without a creator, the owner's default factory must be able to build T.
    return if (creator == null) {
        ViewModelProvider(this, defaultViewModelProviderFactory)[T::class.java]
    } else {
        // The creator runs only when this owner's ViewModelStore holds no T yet; otherwise the
        // existing instance is returned.
        val factory = BaseViewModelFactory(creator)
        ViewModelProvider(this, factory)[T::class.java]
    }
}

/**
 * Same as the Fragment version, but scoped to the activity's ViewModelStore.
 */
inline fun <reified T : ViewModel> FragmentActivity.getViewModel(
    noinline creator: (() -> T)? = null
): T {
    return if (creator == null) {
        ViewModelProvider(this, defaultViewModelProviderFactory)[T::class.java]
    } else {
        val factory = BaseViewModelFactory(creator)
        ViewModelProvider(this, factory)[T::class.java]
    }
}
