/*
 * Gallery entries: a video with optional keyframe URL, or an indexed image.
 */
package com.daltanor.bianca.ui.detail.model

import com.daltanor.bianca.model.focusable.FocusableNode

sealed class Preview : FocusableNode(null, true) {
    class YoutubeVideo(val keyframeUrl: String?): Preview()
    class Image(val url: String, val idx: Int): Preview()
}
