package com.daltanor.bianca.neuron.api.model

/**
 * getRoot may return null, so callers must handle a missing status-bearing object.
 */
interface Root {
    /**
     * Returns the single object wrapped by a response, which carries the status code.
     */
    val root: WithStatusCode?
}
