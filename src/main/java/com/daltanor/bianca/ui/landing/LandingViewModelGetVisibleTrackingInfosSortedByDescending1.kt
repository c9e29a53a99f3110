/*
 * Orders tracking infos by creation time, newest first; ties keep input order.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.TrackingInfo

fun List<TrackingInfo>.sortedByTrackingCreatedAtDescending(): List<TrackingInfo> {
    return sortedByDescending { trackingInfo -> trackingInfo.trackingCreatedAt }
}
