package com.daltanor.bianca.bigdata.model

import com.daltanor.bianca.model.analytics.AnalyticsData

/** What an analytics event hands to the big-data upload (see BigDataManager.queueToSend). */
interface KinesisAnalyticsData : AnalyticsData {
    val eventCategory: Category
    val eventAction: String
    val eventLabel: String?
    val eventValue: Any?

    /** Extra key/values: a JSONObject, a Map or null. */
    val eventDimension: Any?

    /** When the event happened; null means now. */
    val eventTimestamp: Long?

    /** The event's id; null means a new random one. */
    val eventUuid: String?

    /** Whether the accumulated controller properties are added to the dimension. */
    val isEventWithControllerProps: Boolean
        get() = false

    /** Whether the accumulated user properties are added to the dimension. */
    val isEventWithUserProps: Boolean
        get() = false
}
