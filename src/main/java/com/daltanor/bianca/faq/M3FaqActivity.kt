/*
 * Shows the FAQ web page in the shared about web view screen and recolors it to the app's theme.
 * It runs a script that sets background and heading colors on specific page elements. The theme
 * colors are resolved lazily and written into the script as hex strings.
 */
package com.daltanor.bianca.faq

import android.graphics.Color
import com.google.android.material.color.MaterialColors
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.m3.settings.about.M3AboutWebViewActivity

class M3FaqActivity : M3AboutWebViewActivity() {
    override fun getTitleText(): String = Web.FAQ.title ?: ""
    override fun getUrl(): String = Web.FAQ.url

    override fun updateColors() {
        // The bracketed tokens are placeholders, replaced below with hex color strings before the
        // script is run.
        val script = """
            (function() {
                // header bg color
                document.getElementById('top-nav').style.backgroundColor = '[pageBgColor]';
                
                // content bg color
                document.querySelectorAll('.rn_Product').forEach(element => {
                    element.style.backgroundColor = '[pageBgColor]';
                });
                
                // content text color color
                document.querySelectorAll('h2.mt-0.mb-3').forEach(element => {
                    element.style.color = '[title1Color]';
                });
                document.querySelectorAll('h3').forEach(element => {
                    element.style.color = '[title1Color]';
                });
                document.querySelectorAll('.rn_Product .side-panel .product-nav .product-nav_link').forEach(element => {
                    element.style.color = '[title1Color]';
                });
                document.querySelectorAll('h2.faq-grp-1').forEach(element => {
                    element.style.color = '[title1Color]';
                });
                document.querySelectorAll('h2.faq-grp-2').forEach(element => {
                    element.style.color = '[title1Color]';
                });
                
            })();
            """
            .replace("[pageBgColor]", pageBgColor)
            .replace("[title1Color]", title1Color)
        // The result callback is empty, so any value the script returns is ignored.
        webView.evaluateJavascript(script) {}
    }

    private val title1Color by lazy {
        // Masking with 0xFFFFFF drops the alpha byte so the value fits a six-digit CSS color, for
        // example 0xFF1C1B1F becomes "#1C1B1F". Color.RED is the fallback when the attribute
        // cannot be resolved, and lazy means it is resolved only once.
        String.format("#%06X", 0xFFFFFF and MaterialColors.getColor(this, R.attr.colorOnSurface, Color.RED))
    }

    private val pageBgColor by lazy {
        String.format("#%06X", 0xFFFFFF and MaterialColors.getColor(this, R.attr.colorSurface, Color.RED))
    }
}
