/*
 * An exception whose reason string is also its message.
 */
package com.daltanor.bianca.services

class StopSelfException(val reason: String) : Exception(reason)
