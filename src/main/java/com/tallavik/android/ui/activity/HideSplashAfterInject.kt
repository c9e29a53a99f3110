/*
 * Internal WebLogin extension that only delegates to hideSplashFragment.
 */
package com.tallavik.android.ui.activity

internal fun WebLogin.hideSplashAfterInjectAppConfig() {
    hideSplashFragment()
}
