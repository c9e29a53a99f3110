/*
 * Lists linked web pages, each with a URL and an optional title. Resource strings are resolved
 * through getStringExt when the enum class initialises. License has no title.
 */
package com.daltanor.bianca.common.extension

import com.daltanor.bianca.R

/**
 * Web pages with their URL and title.
 */
enum class Web(val url: String, val title: String? = null) {
    FAQ("https://support.example/app/answers/detail/a_id/5944", getStringExt(R.string.faq)),
    License("open_license"),
    TermsOfService(
        getStringExt(R.string.cux_terms_of_service_2),
        getStringExt(R.string.cux_terms_of_service)
    ),
    PrivacyPolicy(
        getStringExt(R.string.cux_url_privacy_policy),
        getStringExt(R.string.cux_privacy_policy)
    )
}
