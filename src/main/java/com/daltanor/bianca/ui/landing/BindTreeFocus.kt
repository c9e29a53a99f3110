/*
 * Feeds a tree's focus events into a TreeFocusCollector for the given fragment.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.ui.landing.model.LandingTree

internal suspend fun bindTreeFocus(tree: LandingTree, fragment: M3LandingMainFragment) {
    tree.focusEvent.collect(TreeFocusCollector(fragment))
}
