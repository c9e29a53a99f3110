/*
 * Background type strings; App's deduction returns all of them except UNKNOWN.
 */
package com.daltanor.bianca.neuron.api.model

const val UNKNOWN = "unknown"
const val SOLID_COLOR = "solidcolor"
const val SPOT_LIGHT = "spotlight"
const val SLIDE_SHOW = "slideshow"
const val PICTURE = "picture"
