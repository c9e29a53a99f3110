/*
 * Window extensions that make a window draw edge to edge with the system bars hidden.
 * hideSystemTrays uses the compat insets controller. useFullscreen sizes the window to the screen,
 * sets the legacy system UI visibility flags and makes the bar backgrounds transparent.
 */
package com.daltanor.bianca.common

import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Window.hideSystemTrays() {
  this.decorView.also { decorView ->
    WindowCompat.setDecorFitsSystemWindows(this, false)
    WindowInsetsControllerCompat(this, decorView)
      .also { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Hidden bars reappear temporarily on a swipe from the edge, then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      }
  }
}

fun Window.useFullscreen() {
  val params = this.attributes
  params.width = WindowManager.LayoutParams.MATCH_PARENT
  params.height = WindowManager.LayoutParams.MATCH_PARENT
  // The attributes are assigned back so that the window applies the changed size.
  this.attributes = params

  this.decorView.systemUiVisibility =
    SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        SYSTEM_UI_FLAG_HIDE_NAVIGATION or
        SYSTEM_UI_FLAG_LAYOUT_STABLE or
        SYSTEM_UI_FLAG_IMMERSIVE_STICKY

  if (isBelowOrEqual(Build.VERSION_CODES.Q)) {
    /* let the layout extend past the screen bounds on <= android 10 */
    this.setFlags(
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
  }

  // Without this flag, the window does not draw the bar backgrounds, so the colours set below
  // would have no effect.
  this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

  // A colour of 0 is fully transparent, so content shows through both bars.
  this.statusBarColor = 0
  this.navigationBarColor = 0
}
