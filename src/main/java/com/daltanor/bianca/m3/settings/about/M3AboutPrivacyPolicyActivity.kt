/*
 * Shows the privacy policy in the shared web view screen. After each page load it restyles the
 * page with injected JavaScript, so the background and bold headings match the theme's surface
 * colors. Both colors are read lazily from theme attributes and substituted into a script template
 * before it runs.
 */
package com.daltanor.bianca.m3.settings.about

import android.graphics.Color
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web

/**
 * Activity to show privacy policy page from server
 */
class M3AboutPrivacyPolicyActivity : M3AboutWebViewActivity() {

    private val pageBgColor by lazy {
        // If the theme does not resolve colorSurface, Color.RED is used instead.
        val colorSurface = com.google.android.material.color.MaterialColors.getColor(this, R.attr.colorSurface, Color.RED)
        // Masking with 0xFFFFFF drops the alpha byte and leaves six hex digits for CSS, e.g.
        // 0xFF1C1B1F becomes "#1C1B1F".
        String.format("#%06X", 0xFFFFFF and colorSurface)
    }

    private val title1Color by lazy {
        val colorOnSurface = com.google.android.material.color.MaterialColors.getColor(this, R.attr.colorOnSurface, Color.RED)
        String.format("#%06X", 0xFFFFFF and colorOnSurface)
    }

    /**
     * A null title gives an empty toolbar title.
     */
    override fun getTitleText(): String = Web.PrivacyPolicy.title ?: ""

    override fun getUrl(): String = Web.PrivacyPolicy.url

    override fun updateColors() {
        val jsFormat = """
            (function() {
                // hide header
                document.querySelector('header').style.height = '0';
                // decrease vertical padding
                document.querySelectorAll('.legal-page-style .container').forEach(element => {
                    element.style.paddingTop = '0px';
                    element.style.paddingBottom = '1rem';
                });
                // content bg color
                document.body.style.backgroundColor = '[pageBgColor]';
                // level 1 title color
                document.querySelectorAll('.legal-page-style .body-copy b').forEach(element => {
                    element.style.color = '[title1Color]';
                });
            })();
            """
        // The placeholders are plain tokens replaced literally, so a token renamed in the template
        // but not here stays in the script.
        val jsCode = jsFormat
            .replace("[pageBgColor]", pageBgColor)
            .replace("[title1Color]", title1Color)
        webView.evaluateJavascript(jsCode) { }
    }
}
