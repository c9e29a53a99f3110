/*
 * Shows short messages: plain toasts through ToastUtils, debug toasts gated by a setting, and a
 * snackbar that carries its own inflated view with the app icon. The top-level toast and
 * debugToast use the application context, so callers need no Context.
 */
package com.daltanor.bianca.common.extension

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.ItemRazerToastBinding
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.ToastUtils
import timber.log.Timber

/**
 * Show a debug toast when debug toasts are enabled in the settings.
 */
fun Context.debugToast(msg: String?) {
    // A null message is dropped before logging.
    msg ?: return

    Timber.d("debugToast: $msg")

    // A null stored preference falls back to the default.
    if (SettingPref.isShowDebugToast ?: SettingPref.defaultShowDebugToast()) {
        ToastUtils.showToast(this, "[DEBUG]$msg", Toast.LENGTH_SHORT)
    }
}

/**
 * Alias to [ToastUtils.showToast].
 */
fun Context.toast(msg: String?, durationLength: Int = Toast.LENGTH_SHORT) {
    if (msg == null) return
    ToastUtils.showToast(this, msg, durationLength)
}

fun toast(msg: String?) = BiancaApplication.appContext.toast(msg)

fun debugToast(msg: String?) = BiancaApplication.appContext.debugToast(msg)

fun Context.foregroundToast(rootView: View, messageId: Int): Snackbar {
    val msg = getString(messageId)
    return snackbar(rootView, msg)
}

fun Context.snackbar(rootView: View, message: String): Snackbar {
    // The snackbar's own text stays empty, and the inflated view shows the message.
    val foregroundSnackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_LONG)
    val foregroundBinding = ItemRazerToastBinding.inflate(LayoutInflater.from(rootView.context))
    foregroundBinding.message.text = message
    foregroundBinding.icon.setImageDrawable(this.packageManager.getApplicationIcon(foregroundSnackbar.context.applicationInfo))

    val layout = foregroundSnackbar.view as Snackbar.SnackbarLayout
    layout.addView(foregroundBinding.root)
    (layout.layoutParams as FrameLayout.LayoutParams).apply {
        // Messages over 40 characters get a fixed maximum width so they wrap, and shorter ones
        // wrap their content.
        width =
            if (foregroundBinding.message.text.length > 40) dpFromIdRes(R.dimen.max_toast_width)
            else
                ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        bottomMargin = dpFromIdRes(R.dimen._40dp)
        // Assigning layoutParams again applies the changed width, gravity and margin.
        layout.layoutParams = this
    }
    // A transparent background and zero padding leave only the inflated view visible.
    layout.setBackgroundColor(Color.TRANSPARENT)
    layout.setPadding(0, 0, 0, 0)
    foregroundSnackbar.show()
    return foregroundSnackbar
}
