/*
 * Lists the navigation requests the detail screen can emit: finish, open a store URI, scroll by
 * dy, preview images, enter or exit fullscreen video, focus a position.
 */
package com.daltanor.bianca.ui.detail.model

import android.net.Uri

sealed class NavigateTarget {
    class Finish(val didStartInstall: Boolean = false) : NavigateTarget()
    class GooglePlay(val uri: Uri) : NavigateTarget()
    class Scroll(val dy: Int) : NavigateTarget()
    class Preview(
        val position: Int,
        val imageUrls: List<String>
    ) : NavigateTarget()

    // full screen update
    object YoutubeFullscreenVideo: NavigateTarget()
    object ExitFullScreen: NavigateTarget()
    class FocusOn(val position: Int) : NavigateTarget()
}
