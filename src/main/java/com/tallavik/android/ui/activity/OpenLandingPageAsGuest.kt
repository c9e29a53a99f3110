/*
 * Starts the landing page with the guest-user extra set to true, or finishes this activity when
 * IntentFactory returns no intent.
 */
package com.tallavik.android.ui.activity

import com.tallavik.android.ui.base.IntentFactory

internal fun StartActivityV4.openLandingPageAsGuest() {
    val intent = IntentFactory.getLandingPageIntent(this)
    if (intent != null) {
        intent.putExtra("com.tallavik.cux.base.IntentFactory.IS_GUEST_USER", true)
        this.startActivity(intent)
    } else finish()
}
