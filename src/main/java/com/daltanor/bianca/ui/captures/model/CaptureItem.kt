/*
 * Models the rows of the captures list: a header title, an image or a video, each with a mutable
 * selected flag that starts false.
 */
package com.daltanor.bianca.ui.captures.model

import android.net.Uri

sealed class CaptureItem(var selected: Boolean = false) {
    class Header(
        val title: String
    ) : CaptureItem()

    class ImageItem(
        val uri: Uri,
        val name: String,
    ) : CaptureItem()

    class VideoItem(
        val uri: Uri,
        val name: String,
        val duration: Long
    ) : CaptureItem()
}
