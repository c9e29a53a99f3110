/*
 * Describes a kind of grid item by its pixel spacings and size; it is not a header unless
 * overridden.
 */
package com.daltanor.bianca.common.ui

import android.util.Size

interface GridType {

    val horizontalSpacingPx: Int


    val verticalSpacingPx: Int


    fun size(): Size


    /**
     * 是否为 header 类型，默认返回 false
     */
    fun isHeader(): Boolean = false
}
