package com.daltanor.bianca.ui.oobe

import com.daltanor.bianca.common.extension.scrollToViewCentered
import kotlin.jvm.internal.Ref

private fun M3OobeFragment.scrollToFocusedPermission(focusedPermissionView: Ref.ObjectRef<M3OobePermissionView?>) {
    // When nothing is focused yet, the scroll position is left unchanged.
    val permissionView = focusedPermissionView.element ?: return
    val scrollView = binding.layoutOobePermissionSummary.permissionsScrollView
    scrollView.scrollToViewCentered(permissionView, true)
}
