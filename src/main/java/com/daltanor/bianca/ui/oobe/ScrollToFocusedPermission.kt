/*
 * Scrolls the permission list so the focused permission row comes into view.
 */
package com.daltanor.bianca.ui.oobe

import androidx.core.widget.NestedScrollView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import timber.log.Timber
import kotlin.math.roundToInt
import com.daltanor.bianca.common.extension.scrollToViewCentered
import kotlin.jvm.internal.Ref

/**
 * Scroll to the focused permission.
 */
internal fun OobeFragment.scrollToFocusedPermission(permissionSummary: OobeState.PermissionSummary) {
    try {
        // Finds the focused permission's index in the list. A not-found index of -1 becomes null,
        // and then nothing scrolls.
        val position = permissionSummary.permissions
            .indexOfFirst { it.first == permissionSummary.focus.permission }
            .takeIf { it >= 0 }
        if (position != null) {
            val permissionStateViewHeightPx = dimenResToPx(R.dimen.oobe_permission_state_view_height)
            // The target is one row height for each earlier row, moved back by half a row except
            // at the first row. For example, with 100px rows and position 3 the target is 300 - 50
            // = 250; position 0 gives 0.
            val scrollY = permissionStateViewHeightPx.roundToInt()
                .let { heightPx ->
                    heightPx * position - if (position == 0) 0 else heightPx / 2
                }

            val scrollView: NestedScrollView = binding.layoutOobePermissionSummary.permissionsScrollView
            // Scroll by the offset from the current position to (0, scrollY)
            scrollView.smoothScrollBy(
                0 - scrollView.scrollX,
                scrollY - scrollView.scrollY
            )
        }
    } catch (e: Throwable) {
        // Any exception thrown here is logged and swallowed, so a failed scroll never propagates
        // to the caller.
        Timber.w("Should not crash while scrolling regardless")
    }
}

/**
 * Centers the focused row's own view instead of computing an offset. Returns without scrolling
 * when the reference holds null.
 */
private fun M3OobeFragment.scrollToFocusedPermission(focusedPermissionView: Ref.ObjectRef<M3OobePermissionView?>) {
    val permissionView = focusedPermissionView.element ?: return
    val scrollView = binding.layoutOobePermissionSummary.permissionsScrollView
    scrollView.scrollToViewCentered(permissionView, true)
}
