package com.daltanor.bianca.manager

/**
 * This is compile time country of this app.
 *
 * Region code follows ISO 3166.
 * */
enum class BuildCountry(val code: String, private val isCodeISO3166: Boolean) {
    /**
     * INTL is not an ISO 3166 code, so getRegion returns null for it.
     */
    CN("cn", true), INTL("intl", false);

    fun getRegion() = if (isCodeISO3166) code else null

    companion object {
        /**
         * Matching is exact and case-sensitive. An unknown code returns null.
         */
        fun find(code: String) = values().find { code == it.code }
    }
}
