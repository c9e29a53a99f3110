/*
 * Writes a query result string into the developer screen's result text view.
 */
package com.daltanor.bianca.ui.settings.dev

internal fun DeveloperOptionsActivity.showQueryResult(lines: String) {
    binding.tvQueryResult.text = lines
}
