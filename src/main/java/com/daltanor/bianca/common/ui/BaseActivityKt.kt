/*
 * Window and activity helpers for system bars, keyboard, dialogs and foregrounding. The Activity
 * wrappers forward to Window extensions that drive bar visibility through
 * WindowInsetsControllerCompat, and most of those run inside runCatching with logWarningOnError,
 * so failures are logged instead of thrown. Other helpers reach the decor view's ViewTreeObserver,
 * the input method manager and the fragment manager, catching and logging throwables.
 * selfForeground relaunches the activity's own class in a new task, re-posting itself to the UI
 * thread when it is called from another thread.
 */
@file:JvmName("BaseActivityKt")

package com.daltanor.bianca.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat.Type.ime
import androidx.core.view.WindowInsetsCompat.Type.navigationBars
import androidx.core.view.WindowInsetsCompat.Type.statusBars
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
import androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.daltanor.bianca.common.extension.canSelfForeground
import com.daltanor.bianca.common.extension.logWarningOnError
import timber.log.Timber

/**
 * The defaulted parameter comes before the required one, so callers must pass isLayoutNoLimits by
 * name or pass both arguments.
 */
fun Activity.fitSystemWindows(
    isHideNavigationBar: Boolean = true,
    isLayoutNoLimits: Boolean
) = window.fitSystemWindows(isHideNavigationBar, isLayoutNoLimits)

fun Activity.hideNavigationBarsOnly() = window.hideNavigationBarsOnly()
fun Activity.hideStatusBar() = window.hideStatusBar()
fun Activity.showNavigationBarsOnly() = window.showNavigationBarsOnly()
fun Activity.showStatusBar(transparent: Boolean = false) =
    window.showStatusBar(transparent)

fun Activity.viewTreeObserver(): ViewTreeObserver? = window?.decorView?.viewTreeObserver

fun View.viewTreeObserverSupported(): ViewTreeObserverSupported =
    ViewTreeObserverSupported { viewTreeObserver }

/**
 * Turns off decor fitting so content draws behind the bars. It then optionally hides the
 * navigation bars and sets FLAG_LAYOUT_NO_LIMITS; an exception in any step skips the later steps
 * and is only logged.
 */
fun Window.fitSystemWindows(
    isHideNavigationBar: Boolean = true,
    isLayoutNoLimits: Boolean
) = runCatching {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    if (isHideNavigationBar) hideNavigationBarsOnly()
    if (isLayoutNoLimits) setFlags(
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
}.logWarningOnError()

fun Window.hideNavigationBarsOnly() = runCatching {
    WindowInsetsControllerCompat(this, decorView).run {
        hide(navigationBars())
        // With this behavior a swipe shows the hidden bars only briefly, after which they hide
        // again.
        systemBarsBehavior = BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}.logWarningOnError()

fun Window.hideStatusBar() {
    WindowInsetsControllerCompat(this, decorView).hide(statusBars())
}

fun Window.showNavigationBarsOnly() = runCatching {
    WindowInsetsControllerCompat(this, decorView).run {
        show(navigationBars())
        // Resets the swipe behavior that hideNavigationBarsOnly set.
        systemBarsBehavior = BEHAVIOR_DEFAULT
    }
}.logWarningOnError()

fun Window.showStatusBar(transparent: Boolean = false) {
    WindowInsetsControllerCompat(this, decorView)
        .apply {
            show(statusBars())
            // This is set only when transparent is true; false leaves the current color unchanged.
            if (transparent) statusBarColor = Color.TRANSPARENT
        }
}

fun Fragment.viewTreeObserver(): ViewTreeObserver? = activity?.viewTreeObserver()

@Suppress("DEPRECATION")
fun Activity.showKeyboard(view: View, flags: Int = InputMethodManager.SHOW_IMPLICIT) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, flags)
}

@Suppress("DEPRECATION")
fun Activity.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.viewTreeObserverSupported(): ViewTreeObserverSupported =
    ViewTreeObserverSupported { viewTreeObserver() }

fun Fragment.viewTreeObserverSupported(): ViewTreeObserverSupported =
    ViewTreeObserverSupported { viewTreeObserver() }

/**
 * Convenience method to dismiss a [androidx.fragment.app.DialogFragment]
 */
fun DialogFragment.dismissAllowingStateLossSafely() {
    try {
        dismissAllowingStateLoss()
    } catch (e: Throwable) {
        Timber.v(e)
    }
}

fun DialogFragment.dismissSafely() {
    // dismiss can throw, for example after state is saved; the fallback dismisses while allowing
    // state loss, and that call is guarded too.
    try {
        dismiss()
    } catch (e: Throwable) {
        dismissAllowingStateLossSafely()
        Timber.v(e)
    }
}

fun FragmentActivity.executePendingFragmentTransactions() {
    try {
        // Failures are logged as warnings and not rethrown, so showDialogFragment still returns
        // true after calling this.
        supportFragmentManager.executePendingTransactions()
    } catch (e: Throwable) {
        Timber.w("Cannot executePendingTransactions: ${e.message}")
    }
}

fun Activity.hideSystemUI(mainContainer: View) {
    with(window) {
        WindowCompat.setDecorFitsSystemWindows(this, false)
        // The controller is built on the given container rather than the decor view, while decor
        // fitting is switched off on the window.
        WindowInsetsControllerCompat(this, mainContainer).apply {
            hide(navigationBars() or statusBars() or systemBars())
            systemBarsBehavior = BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}

fun Activity.isKeyboardVisible(): Boolean {
    val contentView = window.decorView.rootView
    // Root insets are null when the view is not attached, and that case reports the keyboard as
    // hidden.
    return ViewCompat.getRootWindowInsets(contentView)?.isVisible(ime()) ?: false
}

/**
 * @return Whether this activity can bring itself to the foreground.
 */
fun Activity.selfForeground(): Boolean {
    val canSelfForeground = canSelfForeground()
    if (!canSelfForeground) return false
    // Starts directly on the main thread or when finishing; otherwise it re-posts to the UI thread
    // and returns true before that start happens.
    if (Thread.currentThread() == Looper.getMainLooper().thread || isFinishing) {
        val intent = Intent(applicationContext, this::class.java).apply {
            // Copies the current intent's extras so the relaunched instance receives the same
            // data.
            this@selfForeground.intent?.let { putExtras(it) }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    } else {
        runOnUiThread { this.selfForeground() }
    }
    return canSelfForeground
}

fun Activity.showSystemUI(mainContainer: View) {
    with(window) {
        // Undoes hideSystemUI by letting the decor fit system windows again before showing the
        // bars.
        WindowCompat.setDecorFitsSystemWindows(this, true)
        WindowInsetsControllerCompat(this, mainContainer).apply {
            show(navigationBars() or statusBars() or systemBars())
        }
    }
}
