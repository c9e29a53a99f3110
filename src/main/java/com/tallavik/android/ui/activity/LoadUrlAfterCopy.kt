/*
 * Internal WebLogin extension that only reloads the page through loadUrl.
 */
package com.tallavik.android.ui.activity

internal fun WebLogin.loadUrlAfterCopy() {
    loadUrl()
}
