/*
 * Shows the terms of service in the shared web view screen. Each time a page finishes loading,
 * JavaScript hides the header, tightens the padding and recolors the body and bold headings. The
 * colors come from the theme's colorSurface and colorOnSurface, are resolved once on first use,
 * and are inserted into a script template through literal placeholder tokens.
 */
package com.daltanor.bianca.m3.settings.about

import android.graphics.Color
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web

/**
 * Activity to show terms of service page from server
 */
class M3AboutTermsOfServiceActivity : M3AboutWebViewActivity() {

    private val pageBgColor by lazy {
        // Color.RED is the fallback when colorSurface is not defined in the theme.
        val colorSurface = com.google.android.material.color.MaterialColors.getColor(this, R.attr.colorSurface, Color.RED)
        // The alpha byte is masked off, so 0xFF1C1B1F formats as "#1C1B1F", a six-digit CSS color.
        String.format("#%06X", 0xFFFFFF and colorSurface)
    }

    private val title1Color by lazy {
        val colorOnSurface = com.google.android.material.color.MaterialColors.getColor(this, R.attr.colorOnSurface, Color.RED)
        String.format("#%06X", 0xFFFFFF and colorOnSurface)
    }

    /**
     * A missing title becomes an empty string.
     */
    override fun getTitleText(): String = Web.TermsOfService.title ?: ""

    override fun getUrl(): String = Web.TermsOfService.url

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
        val jsCode = jsFormat
            .replace("[pageBgColor]", pageBgColor)
            .replace("[title1Color]", title1Color)
        // The callback ignores the script's result.
        webView.evaluateJavascript(jsCode) { }
    }
}
