package com.daltanor.bianca.ui.settings.common

/**
 * [TextContent] provides a structure for storing text related information such as email and
 * description.
 */
class TextContent {
    /**
     * Fields start empty or false rather than null, so readers need no null checks.
     */
    var email = ""
    var description = ""
    var isAttachLogs = false
}
