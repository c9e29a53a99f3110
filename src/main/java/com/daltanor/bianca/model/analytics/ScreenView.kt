/*
 * Supplies default event fields, so any implementer reports itself as a Navigation event whose
 * action is its own screen name.
 */
package com.daltanor.bianca.model.analytics

import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.bigdata.model.KinesisAnalyticsData
import com.daltanor.bianca.util.camelToSnakeCase

interface ScreenView : KinesisAnalyticsData {

    /**
     * Derived from the runtime class on each read, so class HomeScreen yields
     * camelToSnakeCase("HomeScreen"); an anonymous class has an empty simpleName.
     */
    val analyticsScreenName: String
        get() = this::class.java.simpleName.camelToSnakeCase()

    val analyticsScreenClassName: String
        get() = ""

    override val eventCategory: Category
        get() = Category.Navigation
    /**
     * Overriding analyticsScreenName changes the action too, because this getter reads it on every
     * access.
     */
    override val eventAction: String
        get() = analyticsScreenName
    override val eventLabel: String?
        get() = null
    override val eventTimestamp: Long?
        get() = null
    override val eventValue: Any?
        get() = null
    override val eventUuid: String?
        get() = null
    override val eventDimension: Any?
        get() = null
}
