package com.daltanor.bianca.model

/**
 * A dotted version string as a streaming host reports it, e.g. "7.1.431.-1". The parts are kept as
 * text; numeric reads give null where a part is missing or not a number.
 */
data class Version(val parts: List<String>) {

    val majorInt: Int? get() = parts.getOrNull(0)?.toIntOrNull()

    fun string(): String = parts.joinToString(".")

    override fun toString(): String = string()

    companion object {
        /**
         * Null for a blank string.
         */
        fun parse(version: String): Version? =
            version.trim().takeIf { it.isNotEmpty() }?.let { Version(it.split('.')) }
    }
}
