/*
 * Slider row state: current value, title and an integer range defaulting to 0 through 2.
 */
package com.daltanor.bianca.m3.settings

class SliderInfo : RowInfo() {
    var value: Int = 0
    var title: String = ""
    var valueFrom: Int = 0
    var valueTo: Int = 2
}
