/*
 * Shows the open-source license page in the shared web view screen and restyles it to match the
 * app theme. updateColors builds a script that sets paddings, background and title colors on the
 * page's rn_ elements, fills in theme colors as hex strings, and runs it in the web view.
 */
package com.daltanor.bianca.m3.settings.about

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.google.android.material.color.MaterialColors

class M3AboutOpenSourceLicenseActivity : M3AboutWebViewActivity() {

    // Resources
    private val pageBgColor: String by lazy { String.format("#%06X", MaterialColors.getColor(this, R.attr.colorSurface, android.graphics.Color.RED) and 0xFFFFFF) }
    /**
     * Like pageBgColor above, resolves the theme color lazily on first use and falls back to red
     * if the attribute is missing; masking with 0xFFFFFF drops alpha and %06X pads to six hex
     * digits, so 0xFF1C1B1F becomes #1C1B1F.
     */
    private val title1Color: String by lazy { String.format("#%06X", MaterialColors.getColor(this, R.attr.colorOnSurface, android.graphics.Color.RED) and 0xFFFFFF) }

    override fun getUrl(): String = Web.License.url
    /**
     * A null title becomes an empty string.
     */
    override fun getTitleText(): String = Web.License.title ?: ""

    override fun updateColors() {
        val js = """
            (function() {
                // update paddings
                document.querySelectorAll('.rn_ContentDetail').forEach(element => {
                    element.style.paddingTop = '2rem';
                    element.style.paddingBottom = '3rem';
                    element.style.paddingLeft = '1.5rem';
                    element.style.paddingRight = '1.5rem';
                });
                document.querySelectorAll('.rn_ContentDetail .rn_PageTitle').forEach(element => {
                    element.style.paddingTop = '0rem';
                });
                // content bg color
                document.body.style.backgroundColor = '[pageBgColor]';
                document.querySelectorAll('.rn_MainColumn').forEach(element => {
                    element.style.backgroundColor = '[pageBgColor]';
                });
                // title color
                document.querySelectorAll('.rn_ContentDetail .rn_Summary').forEach(element => {
                    element.style.color = '[title1Color]';
                });
                // level 1 title color
                document.querySelectorAll('.rn_ContentDetail .rn_RecordDetail .rn_AnswerText strong').forEach(element => {
                    element.style.color = '[title1Color]';
                });
            })();
            """

        // Plain text substitution of the bracketed placeholders; the empty callback below discards
        // the script's return value.
        val finalJs = js
            .replace("[pageBgColor]", pageBgColor)
            .replace("[title1Color]", title1Color)

        webView.evaluateJavascript(finalJs) { }
    }
}
