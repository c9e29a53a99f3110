package com.daltanor.bianca.ui.captures.parser

import com.daltanor.bianca.ui.captures.model.CaptureItem
import com.daltanor.bianca.ui.captures.model.QueryConfig

/**
 * Base abstract query parser class. Use this class as a blueprint to parse [ContentResolver] query result.
 */
abstract class QueryParser<T : QueryConfig>(val config: T) {
    /**
     * Subclasses run the query in config and map each row to a CaptureItem.
     */
    abstract fun query(): List<CaptureItem>
}
