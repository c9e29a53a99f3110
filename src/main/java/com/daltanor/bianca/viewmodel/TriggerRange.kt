/*
 * Holds an integer trigger range as a start and end pair.
 */
package com.daltanor.bianca.viewmodel

data class TriggerRange(
    val start: Int,
    val end: Int
)
