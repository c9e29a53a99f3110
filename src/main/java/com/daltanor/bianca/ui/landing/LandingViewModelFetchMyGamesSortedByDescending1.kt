/*
 * Orders user apps by last-used time, most recent first.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.UserApp

internal fun List<UserApp>.sortedByLastUsedDescending() = sortedByDescending { it.lastUsed }
