/*
 * Specializes DynamicColorBackgroundHelper so that the host counts as ready only while the landing
 * fragment is added to its activity.
 */
package com.daltanor.bianca.ui.landing

import android.content.res.Resources
import androidx.lifecycle.LifecycleCoroutineScope
import com.daltanor.bianca.ui.custom.ColorBlursLayout

class LandingColorBackgroundHelper(
    private val fragment: M3LandingMainFragment,
    lifecycle: LifecycleCoroutineScope,
    colorBlurs: ColorBlursLayout,
    resources: Resources,
) : DynamicColorBackgroundHelper(lifecycle, colorBlurs, resources) {
    override fun isHostReady(): Boolean = fragment.isAdded
}
