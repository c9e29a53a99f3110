package com.daltanor.bianca.util

import android.net.Uri
import com.daltanor.bianca.common.extension.toUriOrNull

/**
 * Provides Google image URL resizing & cropping optional parameters (prefixed with (=|-))
 */
object GoogleImageUrlParamUtil {
    /** Resize width to **w** */
    const val wXX = "w" // w[0-9]+
    /** Resize height to **h** */
    const val hXX = "h" // h[0-9]+
    /** Resize to fit within [wXX] x [hXX] */
    const val sXX = "s" // s[0-9]+

    /** Available only if [sXX] is enabled. Setting [s] option crops the image to fill the [sXX] dimension. */
    const val s = "s"
    /** Resize width to **w** and height to **auto** (while preserving its aspect ratio) */
    const val rwa = "rwa" // rwa[0-9]+
    /** Resize width to **w** and height to **h** */
    const val rw = "rw" // rw[0-9]+

    /**
     * Append [src] with one or more [params] (order-sensitive)
     */
    fun append(src: Uri, vararg params: Pair<String, Int?>): Uri? {
        if (params.isEmpty()) {
            return src
        }

        // A URI with no path is returned unchanged, like an empty params list.
        val path = src.path ?: return src

        // The first param is joined with "=" and later ones with "-". For example, ".../abc" with
        // (w,100),(h,50) becomes ".../abc=w100-h50", and appending (s,null) then gives
        // ".../abc=w100-h50-s".
        val isFirstParam = parseImageSizingParams(src).isEmpty()

        val newPath = buildString {
            append(path)
            append(if (isFirstParam) "=" else "-")
            append(params.joinToString("-") { (key, value) -> "$key${value?.toString() ?: ""}" })
        }

        // Returns null if the rebuilt string cannot be parsed as a Uri.
        return src.toString().replace(path, newPath).toUriOrNull()
    }

    /**
     * Parse a Google Image Url re-sizing suffix
     */
    fun parseImageSizingParams(uri: Uri): List<Pair<String, Int?>> {
        val path = uri.path ?: return emptyList()

        val indexOfFirstParamToken = path.indexOf("=")
        // If there is no "=", or it is at index 0, there are no params.
        if (indexOfFirstParamToken <= 0) {
            return emptyList()
        }

        // Segments that cannot be parsed are dropped. For example, "=w100-h50" gives
        // [(w,100),(h,50)].
        return path.substring(indexOfFirstParamToken + 1).split("-").map {
            parseParam(it)
        }.filterNotNull()
    }

    /**
     * Parse the provided [string] into a key-value pair or return `null` if param string can't be parsed
     */
    fun parseParam(string: String): Pair<String, Int?>? {
        // "w100" gives ("w",100), "s" gives ("s",null), and "100" gives null.
        val iLetterStart = string.indexOfFirst { it.isLetter() }
        val iDigitStart = string.indexOfFirst { it.isDigit() }

        if (iLetterStart < 0) {
            return null
        }

        if (iDigitStart >= 0 && iDigitStart < iLetterStart) {
            // present of a digit before first alphabet is not possible but we don't want to throw exception
            // just in case a new filter is added later on which can break this assumption
            return null
        }

        for (i in (0 until string.length)) {
            if (!string[i].isLetter()) {
                // At the first non-letter, the key ends at the first digit. "rwa200" gives
                // ("rwa",200). A non-digit stop such as "a_b" keeps the whole string as the key
                // with no value.
                val akey = if (iDigitStart > 0) {
                    string.substring(0, iDigitStart)
                } else {
                    string
                }

                return akey to if (iDigitStart > 0) {
                    string.substringOrNull(iDigitStart)?.toIntOrNull()
                } else {
                    null
                }
            }
        }

        // A string of only letters is a key with no value.
        return string to null
    }
}
