/*
 * A predicate, usable with find or filter, that matches a landing item whose id equals the
 * tracking info's app package name.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.TrackingInfo
import com.daltanor.bianca.ui.landing.model.LandingItem

class MatchesTrackingInfo(private val trackingInfo: TrackingInfo) : (LandingItem) -> Boolean {
    override fun invoke(item: LandingItem): Boolean {
        return item.id == trackingInfo.appPackageName
    }
}
