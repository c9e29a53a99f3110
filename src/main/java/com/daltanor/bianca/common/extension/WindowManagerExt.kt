/*
 * Wraps WindowManager add, remove and update-layout calls so they report a Result instead of
 * throwing. Each call first checks overlay permission on the view's own context. If permission is
 * missing, it returns an error holding NoOverlayPermissionException without calling the window
 * manager. Any exception thrown by the call itself is logged and returned as an error.
 */
package com.daltanor.bianca.common.extension

import android.view.View
import android.view.WindowManager
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.overlay.NoOverlayPermissionException
import timber.log.Timber

/**
 * Success always carries true; callers tell outcomes apart by the Result subtype.
 */
fun WindowManager.addViewSafely(view: View, layoutParams: WindowManager.LayoutParams): Result<Boolean> {
    return try {
        if (view.context.hasDrawOverlayPermission()) {
            addView(view, layoutParams)
            Result.Success(true)
        } else {
            Result.Error(NoOverlayPermissionException)
        }
    } catch (exception: Exception) {
        // The stack trace text is built into the message itself, since no throwable is handed to
        // the logger.
        val message = "add view:${exception.stackTraceToString()}"
        val tag = BiancaDebugTree.LogTag.Dev.tag
        val args = emptyArray<Any?>()
        if (args.lastOrNull() as? Throwable == null) {
            Timber.tag(tag).v(message, *args)
        } else {
            Timber.tag(tag).w(message, *args)
        }
        Result.Error(exception)
    }
}

fun WindowManager.removeViewSafely(view: View): Result<Boolean> {
    return try {
        if (view.context.hasDrawOverlayPermission()) {
            removeView(view)
            Result.Success(true)
        } else {
            Result.Error(NoOverlayPermissionException)
        }
    } catch (exception: Exception) {
        val message = "remove view:${exception.printStackTrace()}"
        val tag = BiancaDebugTree.LogTag.Dev.tag
        val args = emptyArray<Any?>()
        if (args.lastOrNull() as? Throwable == null) {
            Timber.tag(tag).v(message, *args)
        } else {
            Timber.tag(tag).w(message, *args)
        }
        Result.Error(exception)
    }
}

fun WindowManager.updateViewLayoutSafely(view: View, layoutParams: WindowManager.LayoutParams): Result<Boolean> {
    return try {
        if (view.context.hasDrawOverlayPermission()) {
            updateViewLayout(view, layoutParams)
            Result.Success(true)
        } else {
            Result.Error(NoOverlayPermissionException)
        }
    } catch (exception: Exception) {
        // Unlike add and remove, a failed update is also passed to logAndRecordException in
        // addition to the error log.
        Timber.e("update view parameter:${exception.printStackTrace()}")
        exception.logAndRecordException()
        Result.Error(exception)
    }
}
