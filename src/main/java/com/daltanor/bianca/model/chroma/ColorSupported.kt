/*
 * Lets an effect report its active color index and set it along with raw color bytes.
 */
package com.daltanor.bianca.model.chroma

interface ColorSupported {
    fun getActiveColorIndex(): Int

    fun getActiveColor(): ChromaColor?

    fun setActiveColorIndexAndColors(index: Byte, colors: ByteArray)
}
