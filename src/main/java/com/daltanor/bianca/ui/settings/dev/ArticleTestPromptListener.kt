/*
 * Handles the developer prompt for an article URL: a non-blank entry is saved as the demo URL and
 * opened as a placeholder playlist article, a blank entry clears the saved URL, and cancel or
 * negative clicks only show a debug toast.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.ui.BasePromptDialog
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.ui.article.ArticleActivity
import com.daltanor.bianca.ui.article.M3ArticleActivity

internal class ArticleTestPromptListener(
    private val activity: DeveloperOptionsActivity,
) : BasePromptDialog.BasePromptDialogClickListener {
    override fun onPositiveClick(userInput: String?) {
        // A null input returns here and leaves the saved demo URL as it was.
        val url = userInput ?: return
        val demoUrl = if (url.isBlank()) {
            null
        } else if (url.contains("://")) {
            url
        } else {
            "https://$url"
        }
        SettingPref.debugArticleDemoUrl = demoUrl
        if (demoUrl != null) {
            // All fields except webViewUrl are fixed placeholder values.
            val playlistArticle = PlaylistArticle(
                id = "1",
                pid = "android-popular",
                position = 0,
                title = "title",
                webViewUrl = demoUrl,
                featuredImage = "",
                includeAuthHash = false,
            )
            // M3 builds open their own article screen.
            if (BuildConfig.IS_M3) {
                M3ArticleActivity.start(activity, playlistArticle)
            } else {
                ArticleActivity.start(activity, playlistArticle)
            }
        }
    }

    override fun onCancel() {
        activity.debugToast("Cancelled")
    }

    override fun onNegativeClick() {
        activity.debugToast("Cancelled")
    }
}
