/*
 * Defines the help entries, each pairing a title string with an action.
 */
package com.daltanor.bianca.ui.settings.help.model

import com.daltanor.bianca.R

/**
 * With the private constructor these six objects are the only instances, so contains and indexOf
 * match them by identity.
 */
sealed class HelpItem private constructor(val titleId: Int, val action: HelpItemAction) {
    object Tutorial : HelpItem(R.string.tutorial, HelpItemAction.TUTORIAL)
    object CustomSupport : HelpItem(R.string.customer_support_or_report_bug, HelpItemAction.CUSTOMER_SUPPORT)
    object Feedback : HelpItem(R.string.feedback_or_feature_request, HelpItemAction.FEEDBACK)
    object FAQ : HelpItem(R.string.faq, HelpItemAction.FAQ)
    object About : HelpItem(R.string.about, HelpItemAction.ABOUT)
    object DevOptions : HelpItem(R.string.developer_options, HelpItemAction.DEVELOPER_OPTIONS)
}
