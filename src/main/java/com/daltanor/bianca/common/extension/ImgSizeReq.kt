/*
 * Closed set of image size requests with optional width and height; only Custom accepts arbitrary
 * values.
 */
package com.daltanor.bianca.common.extension

sealed class ImgSizeReq private constructor(val width: Int? = null, val height: Int? = null) {

    class Custom(width: Int?, height: Int?) : ImgSizeReq(width, height)

    object Wallpaper : ImgSizeReq(1280, 720)

    object Thumbnail : ImgSizeReq()

    object Max : ImgSizeReq(0)
}
