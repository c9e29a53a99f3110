/*
 * Collects a page's focus events so row focus changes reach the fragment's adapter.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.model.LandingPage

internal suspend fun bindPageFocus(page: LandingPage, fragment: M3LandingMainFragment) {
    page.focusEvent.collect(RowFocusCollector(fragment))
}
