package com.daltanor.bianca.common.extension

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CompoundButton

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * The cast is unchecked, so a null service from getSystemService throws here instead of returning
 * null.
 */
fun Context.accessibilityManager(): AccessibilityManager {
    return getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
}

/**
 * Checks whether spoken Feedback (TalkBack) is enabled for the accessibility service.
 * @return Whether the accessibility service is enabled.
 */
fun Context.isTalkbackEnabled(): Boolean {
    val am = this.accessibilityManager()
    // Any enabled service that declares spoken feedback makes this true, not only TalkBack. An
    // empty list gives false.
    val services = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
    return services.isNotEmpty()
}

/**
 * This extension function allows overriding accessibility info for a view.
 * @param callback Invoked with the node info after its default initialization.
 */
fun View.overrideAccessibilityNodeInfo(callback: (AccessibilityNodeInfoCompat) -> Unit) {
    // This replaces any delegate already set on the view, so a later call, including
    // overrideContentDescriptionForAccessibility, discards this callback.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // Defaults are filled in first so the callback can read them and its changes are not
            // overwritten.
            super.onInitializeAccessibilityNodeInfo(host, info)
            callback.invoke(info)
        }
    })
}

// Overrides text description for accessibility to improve the content description of the view
fun CompoundButton.overrideContentDescriptionForAccessibility(
    contentDescription: (Boolean) -> CharSequence
) {
    val actualSwitch = this
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {

        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // The node is always reported as a checkable CompoundButton, whatever subclass this
            // is.
            info.className = "android.widget.CompoundButton"
            info.isCheckable = true
            // Checked state and description are read each time the node is built, so they follow
            // the current toggle state.
            info.isChecked = actualSwitch.isChecked
            info.contentDescription = contentDescription(actualSwitch.isChecked)
            info.isClickable = true
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        }

        override fun performAccessibilityAction(
            host: View,
            action: Int,
            args: Bundle?
        ): Boolean {
            // The default handling runs first. Toggling here only when it declines avoids toggling
            // twice on one click.
            if (super.performAccessibilityAction(host, action, args)) {
                return true
            }
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                actualSwitch.toggle() // Function for toggle switch
                // This lets services re-query the node and read the new checked state and
                // description.
                host.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) // Accessibility event for content changed
                return true
            }
            return false
        }
    })
}

/**
 * Sends a focus accessibility event for the given view.
 */
fun View.requestAccessibilityFocus() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
