/*
 * Lists the two string ids a HelperId-annotated value may take, checked at source level.
 */
package com.daltanor.bianca

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    VIRTUAL_CONTROLLER,
    ERM_MODE_HELPER,
)
annotation class HelperId

const val VIRTUAL_CONTROLLER = "virtual_controller"
const val ERM_MODE_HELPER = "erm_mode_helper"
