/*
 * Holds one menu row: the title string resource and the value that a click reports.
 */
package com.daltanor.bianca.common.ui.menu.views

import androidx.annotation.StringRes

data class MenuItem<T>(@StringRes val titleId: Int, val value: T)
