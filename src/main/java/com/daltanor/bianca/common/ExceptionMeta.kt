package com.daltanor.bianca.common

/**
 * Properties shared between exception meta types.
 */
interface ExceptionMeta {
    /**
     * A meta tag to describe whether the error can be ignored or not.
     */
    val isMinorError: Boolean

    /**
     * A key used to identify errors for throttling.
     */
    val throttleKey: String?

    /**
     * Whether the error has already been logged and recorded.
     */
    var wasLoggedAndRecorded: Boolean

    /**
     * A list of string pairs with key-value representation.
     * It describes the context of the exception.
     */
    val customKeysAndValues: List<CustomKeyAndValue>
        get() = emptyList()
}

/** One key/value a logged exception reports with it (see logAndRecordException). */
typealias CustomKeyAndValue = Pair<String, Any?>
