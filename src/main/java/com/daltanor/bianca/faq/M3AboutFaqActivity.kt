/*
 * FAQ screen that loads the web page from Web.FAQ and recolors it to match the current Material
 * theme. Two lazy color strings are read from theme attributes on first use. updateColors splices
 * them into a JavaScript snippet and runs it in the inherited webView.
 */
package com.daltanor.bianca.faq

import android.graphics.Color
import com.google.android.material.color.MaterialColors
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.m3.settings.about.M3AboutWebViewActivity

class M3AboutFaqActivity : M3AboutWebViewActivity() {
    /**
     * Theme surface color as a CSS hex string. The mask drops alpha, so 0xFF121212 becomes
     * #121212, and red is used if the attribute cannot be resolved.
     */
    private val pageBgColor: String by lazy {
        "#%06X".format(MaterialColors.getColor(this, R.attr.colorSurface, Color.RED).and(0x00FFFFFF))
    }
    private val title1Color: String by lazy {
        "#%06X".format(MaterialColors.getColor(this, R.attr.colorOnSurface, Color.RED).and(0x00FFFFFF))
    }

    /**
     * A null FAQ title becomes an empty string.
     */
    override fun getTitleText(): String = Web.FAQ.title.orEmpty()
    override fun getUrl(): String = Web.FAQ.url

    override fun updateColors() {
        // Each [pageBgColor] and [title1Color] placeholder is replaced by the strings above before
        // evaluation. The selectors cover the header, product panels, headings and side navigation
        // links.
        val jsCmd = """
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
            """.replace("[pageBgColor]", pageBgColor)
            .replace("[title1Color]", title1Color)

        // apply the theme colors to the FAQ page
        webView.evaluateJavascript(jsCmd) { }
    }
}
