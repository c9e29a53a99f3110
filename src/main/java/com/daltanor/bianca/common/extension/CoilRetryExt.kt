package com.daltanor.bianca.common.extension

import android.view.View
import android.widget.ImageView
import com.daltanor.bianca.R

/**
 * Lets a failed load be tried again: each time the view is attached to a window while its last
 * result is an error, the last requested uri is loaded anew. Calling it again adds nothing.
 */
fun ImageView.enableCoilRetry() {
    if (getTag(R.id.coil_retry) == true) return
    setTag(R.id.coil_retry, true)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (coilResult is CoilResult.Error) loadRemoteImage(coilRequestUri)
        }

        override fun onViewDetachedFromWindow(v: View) {}
    })
}
