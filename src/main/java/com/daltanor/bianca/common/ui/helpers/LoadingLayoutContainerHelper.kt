/*
 * Adds a title, a subtitle and two progress bars to the tag-based loading overlay, looking each
 * view up by id in the container on every access. The indeterminate bar counts as the current bar
 * whenever it is visible. For that reason showLoadingProgress sets visibility first and the
 * progress value second.
 */
package com.daltanor.bianca.common.ui.helpers

import android.content.res.Resources
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import kotlin.math.roundToInt

interface LoadingLayoutContainerHelper : LoadingLayoutHelper {
    val loadingResources: Resources

    val loadingIndeterminateProgressBar: ProgressBar
        get() = loadingLayoutContainer.findViewById(R.id.progressbar_loading)

    val loadingDeterminateProgressBar: ProgressBar
        get() = loadingLayoutContainer.findViewById(R.id.progressbar_determinate)

    val loadingProgressBar: ProgressBar
        get() = if (loadingIndeterminateProgressBar.isVisible) {
            loadingIndeterminateProgressBar
        } else {
            loadingDeterminateProgressBar
        }

    val loadingTitle: TextView
        get() =
            loadingLayoutContainer.findViewById(R.id.tv_loading_title)

    val loadingSubtitle: TextView
        get() = loadingLayoutContainer.findViewById(R.id.tv_loading_subtitle)

    /**
     * The title defaults to the please-wait string, and passing null hides the title; a null
     * subtitle likewise hides the subtitle. The tag is registered through the base showLoading
     * before the texts change.
     */
    fun showLoading(tag: String, title: CharSequence? = loadingResources.getString(R.string.please_wait), subtitle: CharSequence? = null) {
        super.showLoading(tag)

        loadingTitle.visibleIf(title != null)
        loadingTitle.text = title

        loadingSubtitle.visibleIf(subtitle != null)
        loadingSubtitle.text = subtitle
    }

    fun hideLoadingProgress() {
        loadingProgressBar.gone()
    }

    /**
     * Only the title text is reset here; its visibility stays as the last showLoading left it.
     */
    fun setDefaultLoadingText() {
        loadingTitle.text = loadingResources.getString(R.string.please_wait)
        loadingSubtitle.text = ""
        loadingSubtitle.gone()
    }

    /**
     * By default the determinate bar is used only for 0.01 ≤ progress < 0.99. Progress 0.5 shows
     * the determinate bar set to 50, while 0 or 1 shows the indeterminate bar and writes 0 or 100
     * to it.
     */
    fun showLoadingProgress(
        progress: Float,
        minDeterminate: Float = 0.01f,
        maxDeterminate: Float = 0.99f,
        isDeterminate: Boolean = (progress >= minDeterminate && progress < maxDeterminate)
    ) {
        if (isDeterminate) {
            loadingIndeterminateProgressBar.gone()
            loadingDeterminateProgressBar.visible()
        } else {
            loadingIndeterminateProgressBar.visible()
            loadingDeterminateProgressBar.gone()
        }
        loadingProgressBar.progress = (progress * 100).roundToInt()
    }
}
