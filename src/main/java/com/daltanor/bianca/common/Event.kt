package com.daltanor.bianca.common

/**
 * Used as a wrapper for data that represents an event.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun hasBeenHandled(): Boolean = hasBeenHandled

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // Marked before returning, so only the first caller gets the content and later calls
            // get null.
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peepContent(): T = content

    /**
     * Force to acquire an event content (the method was marked as force to ensure the handled
     * state was valid for this event)!
     */
    fun forceTakeContent(): T {
        // Sets the handled flag even if it is already set, and always returns the content.
        hasBeenHandled = true
        return content
    }
}
