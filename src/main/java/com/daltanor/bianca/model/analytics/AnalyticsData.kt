/*
 * Declares an empty interface with no members; types mark themselves by implementing it.
 */
package com.daltanor.bianca.model.analytics

interface AnalyticsData
