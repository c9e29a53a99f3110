/*
 * Contract for sending analytics data through a single send call.
 */
package com.daltanor.bianca.manager

import com.daltanor.bianca.model.analytics.AnalyticsData

interface IAnalyticsManager {
    fun send(data: AnalyticsData)
}
