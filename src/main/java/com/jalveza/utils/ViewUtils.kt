package com.jalveza.utils

import android.view.View

/** Runs [action] when the view is clicked. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

object ViewUtils {
    @JvmStatic
    fun setOnClickAction(view: View?, action: () -> Unit) {
        view?.setOnClickListener { action() }
    }
}
