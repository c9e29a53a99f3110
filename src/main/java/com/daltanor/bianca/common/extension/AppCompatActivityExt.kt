/*
 * Extension helpers for activities and fragments that set the window's soft-input mode, start
 * activities with optional extras, read the manifest launch mode, check for running services,
 * observe LiveData with a lifecycle owner and draw the window into a bitmap. The fragment variants
 * get their host activity or context through require calls and hand off to the Context or Activity
 * versions, so they throw if the fragment is not attached.
 */
package com.daltanor.bianca.common.extension

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.daltanor.bianca.overlay.extension.height
import timber.log.Timber

fun Activity.windowSoftInputModeStateVisible() {
  window.attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
}

fun Activity.windowSoftInputModeAdjustResize() {
  window.attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
}

fun Activity.windowSoftInputModeAdjustPan() {
  window.attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
}

/**
 * Uses state-visible mode when the screen height is below 360 dp, adjust-resize otherwise. */
fun Activity.autoAdjustWindowSoftInputMode() {
  // The check uses the height after conversion to dp: a height that converts to 320 dp takes the
  // state-visible branch, and one that converts to 400 dp takes adjust-resize.
  if (getScreenResolution().height().pxToDp() < 360f) {
    windowSoftInputModeStateVisible()
  } else {
    windowSoftInputModeAdjustResize()
  }
}

fun Activity.launch(c: Class<*>, bundle: Bundle? = null) {
  val intent = Intent(this, c)
  // Extras are copied into the intent only when a bundle is given; with a null bundle the activity
  // starts with no extras.
  bundle?.let { intent.putExtras(it) }
  startActivity(intent)
}

fun Fragment.launch(c: Class<*>, bundle: Bundle? = null) {
  requireActivity().launch(c, bundle)
}

fun Activity.launchForResult(c: Class<*>, l: ActivityResultLauncher<Intent>, bundle: Bundle? = null) {
  val intent = Intent(this, c)
  bundle?.let { intent.putExtras(it) }
  // The null second argument means no activity options are passed with this launch.
  l.launch(intent, null)
}

/**
 * Manifest launch mode name of this activity, or null if it is unknown or cannot be read. */
val Activity.launchMode: String?
  get() =
    try {
      // Any failure while looking up the activity info, such as a component the package manager
      // cannot resolve, is caught below and gives null.
      when (packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).launchMode) {
        ActivityInfo.LAUNCH_MULTIPLE -> "standard"
        ActivityInfo.LAUNCH_SINGLE_TOP -> "singleTop"
        ActivityInfo.LAUNCH_SINGLE_TASK -> "singleTask"
        ActivityInfo.LAUNCH_SINGLE_INSTANCE -> "singleInstance"
        else -> null
      }
    } catch (t: Throwable) {
      null
    }

fun Context.activityManager(): ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

fun Context.isServiceRunning(c: Class<*>): Boolean =
  activityManager().getRunningServices(Int.MAX_VALUE).any {
    val running = it.service.className == c.name
    Timber.d(c.name + " is running")
    running
  }

fun Fragment.isServiceRunning(c: Class<*>): Boolean = requireContext().isServiceRunning(c)

/**
 * Observes [data] for the lifetime of this activity. */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> AppCompatActivity.observe(data: LiveData<T>, noinline action: (T) -> Unit) {
  data.observe(this) { action(it) }
}

/**
 * Observes [data] for the lifetime of this fragment's view. */
fun <T> Fragment.observe(data: LiveData<T>, action: (T) -> Unit) {
  // viewLifecycleOwner throws when the fragment has no view, so call this only while the view
  // exists, from onCreateView up to onDestroyView.
  data.observe(viewLifecycleOwner) { action(it) }
}

fun <T> FragmentActivity.observe(data: LiveData<T>, action: (T) -> Unit) {
  data.observe(this) { action(it) }
}

/**
 * Rasterize a view's content and return the [Bitmap] */
fun Activity.screenCapture(fast: Boolean = false): Bitmap {
  val v = window.decorView.rootView
  if (fast) {
    // Fast mode turns off and clears the drawing cache before the view is redrawn.
    v.isDrawingCacheEnabled = false
    v.destroyDrawingCache()
  }
  // Measuring at the view's current exact size and laying it out at the origin keeps the drawn
  // content the same size as the bitmap made below.
  v.measure(
    View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY),
    View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY)
  )
  v.layout(0, 0, v.measuredWidth, v.measuredHeight)
  // A view with zero width or height makes createBitmap throw.
  val vBitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(vBitmap)
  v.draw(canvas)
  return vBitmap
}
