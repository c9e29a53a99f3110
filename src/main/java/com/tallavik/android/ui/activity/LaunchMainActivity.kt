/*
 * Starts the app's own launch activity again from a WebLogin, clearing any activities above it.
 */
package com.tallavik.android.ui.activity

import android.content.Intent

internal fun WebLogin.launchMainActivity() {
    val intent = packageManager.getLaunchIntentForPackage(packageName)!!
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    startActivity(intent)
}
