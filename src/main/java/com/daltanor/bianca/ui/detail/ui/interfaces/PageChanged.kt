/*
 * A single callback that takes only the selected page position.
 */
package com.daltanor.bianca.ui.detail.ui.interfaces

interface PageChanged {
    fun onPageSelected(position: Int)
}
