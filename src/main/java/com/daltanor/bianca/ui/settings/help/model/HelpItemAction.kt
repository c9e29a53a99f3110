/*
 * Lists the actions a help row triggers, one per HelpItem object.
 */
package com.daltanor.bianca.ui.settings.help.model

enum class HelpItemAction {
    TUTORIAL,
    CUSTOMER_SUPPORT,
    FEEDBACK,
    FAQ,
    ABOUT,
    DEVELOPER_OPTIONS
}
