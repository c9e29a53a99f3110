package com.daltanor.bianca.manager

import com.daltanor.bianca.BiancaApplication
import com.tallavik.android.auth.utils.ConfigurationHelper

const val REQUEST_PROFILE = 33
const val REQUEST_CHANGE_AVATAR_PIC = 17233

const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
const val WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET"

/**
 * Any failure reading the preferences is treated as not staging.
 */
fun isRazerIdInStaging(): Boolean = runCatching {
    val prefs = ConfigurationHelper.getInstance(BiancaApplication.appContext).preferences
    prefs.getBoolean("KEY_BOOLEAN_USE_TEST_SERVER", false)
}.getOrNull() ?: false
