/*
 * Helpers for strings, byte arrays and numbers: hashing, hex encoding, case-style conversion,
 * one-line flattening, filename and substring tweaks, JSON conversion and byte-size formatting.
 * The hashing and JSON helpers catch any Throwable and return null, and the hashing helpers log
 * the failure through Timber. Case conversion uses the two shared regexes. String.HMACSHA256 and
 * String.MD5 encode the text to bytes and delegate to their ByteArray versions.
 */
package com.daltanor.bianca.util

import com.google.gson.Gson
import org.json.JSONObject
import timber.log.Timber
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

/**
 * Matches an uppercase letter that directly follows any letter, so "myURL" becomes "my_U_R_L" and
 * then "my_u_r_l" after lowercasing.
 */
val camelRegex = "(?<=[a-zA-Z])[A-Z]".toRegex()
val snakeRegex = "_[a-zA-Z]".toRegex()

fun String.HMACSHA256(
  key: ByteArray,
  keyLength: Int = key.size,
  charset: Charset = Charset.forName("utf-8")
) =
  toByteArray(charset).HMACSHA256(key, keyLength)

fun ByteArray.HMACSHA256(key: ByteArray, keyLength: Int = key.size): ByteArray? {
  return try {
    Mac.getInstance("HmacSHA256").apply {
      // Only the first keyLength bytes of key form the secret; an invalid slice throws, and the
      // catch returns null.
      init(SecretKeySpec(key, 0, keyLength, "HmacSHA256"))
    }.doFinal(this)
  } catch (t: Throwable) {
    Timber.w(t)
    null
  }
}

fun String.MD5() = try {
  toByteArray(Charset.forName("utf-8")).MD5()
} catch (t: Throwable) {
  Timber.w(t)
  null
}

fun ByteArray.MD5(): ByteArray? {
  return try {
    MessageDigest.getInstance("MD5").apply {
      update(this@MD5, 0, this@MD5.size)
    }.digest()
  } catch (t: Throwable) {
    Timber.w(t)
    null
  }
}

@JvmOverloads
fun ByteArray.convertToHex(lowercase: Boolean = true): String {
  return this.joinToString("") {
    // %02X on a signed Byte prints its unsigned value, so -1 becomes "FF" and 10 becomes "0A".
    String.format("%02X", it)
  }.let {
    if (lowercase) {
      it.lowercase(Locale.ENGLISH)
    } else {
      it.uppercase(Locale.ENGLISH)
    }
  }

}

@JvmOverloads
fun String.toSingleLine(includeHtml: Boolean = false): String {
  val text = if (includeHtml) toHtmlSingleLine() else this
  // Breaks preceded by a space are replaced first, so "a \nb" yields "a b" rather than a double
  // space.
  return text
    .replace(" \r\n", " ")
    .replace(" \n", " ")
    .replace("\r\n", " ")
    .replace("\n", " ")
    .replace("\t", " ")
}

fun String.SHA256(charset: Charset = Charset.forName("utf-8")) = try {
  MessageDigest.getInstance("SHA-256").apply {
    toByteArray(charset).let {
      update(it, 0, it.size)
    }
  }.digest()
} catch (t: Throwable) {
  Timber.w(t)
  null
}

fun String.camelToSnakeCase(): String {
  return camelRegex.replace(this) {
    "_${it.value}"
  }.lowercase(Locale.ROOT)
}

/**
 * Splits on single spaces only, so runs of spaces survive as empty words, and tabs or newlines do
 * not start a new word.
 */
fun String.capitalizedWords(): String = split(" ").joinToString(" ") { word ->
  if (word.isNotEmpty()) {
    word[0].uppercaseChar() + word.substring(1)
  } else {
    word
  }
}

/**
 * Whitespace becomes a hyphen and every other non-letter, non-digit is dropped: "My file!.txt"
 * gives "My-filetxt".
 */
fun String.convertToLegalFilename(): String =
  this.map {
    when {
      it.isLetterOrDigit() -> it.toString()
      it.isWhitespace() -> "-"
      else -> ""
    }
  }.joinToString("")

fun String.ensureStartsWith(prefix: String): String {
  return if (this.startsWith(prefix)) {
    this
  } else {
    "$prefix$this"
  }
}

fun String.filterLetterAndDigit(): String = filter { it.isLetterOrDigit() }

@Suppress("MagicNumber")
fun String.hexToByteArray(): ByteArray {
  check(length % 2 == 0) { "Must have an even length" }
  // Each two-character pair is parsed as base 16 and narrowed to a byte: "0aFF" gives [10, -1]. A
  // non-hex pair throws NumberFormatException.
  return chunked(2)
    .map { it.toInt(16).toByte() }
    .toByteArray()
}

fun String?.isEmptyMacAddress(): Boolean {
  return this == null || this == "00:00:00:00:00:00" || this == "00-00-00-00-00-00"
}

fun String?.isNullOrNullString(ignoreCase: Boolean = false): Boolean {
  return this == null || this.trim().equals("null", ignoreCase)
}

fun String.left(n: Int): String = if (length > n) substring(0, min(length, n)) else this

fun String.replaceLast(
  oldValue: String,
  newValue: String,
  onMissingReturns: String = this
): String {
  val index = lastIndexOf(oldValue)
  val result = if (index > -1) {
    // Keeps the text before and after the last match: "a.b.c".replaceLast(".", "-") gives "a.b-c".
    substring(0, index) + newValue + (if (length > index + oldValue.length) {
      substring(index + oldValue.length)
    } else {
      ""
    })
  } else {
    onMissingReturns
  }
  return result
}

fun Double.roundDecimal(digit: Int): String {
  return "%.${digit}f".format(this)
}

fun String.snakeToLowerCamelCase(): String {
  return snakeRegex.replace(this) {
    it.value.replace("_", "")
      .uppercase(Locale.ROOT)
  }
}

fun String.snakeToUpperCamelCase(): String {
  var string = this.snakeToLowerCamelCase()
  if (string.isNotEmpty()) {
    val char = string[0]
    // Some characters uppercase to several chars (ß becomes "SS"). Those keep only the first
    // uppercase char and lowercase the rest, giving "Ss".
    string = char.uppercase(Locale.ROOT).let { upperCaseFirstCharacter ->
      if (upperCaseFirstCharacter.length > 1) {
        if (char == 'ŉ') {
          // 'ŉ' keeps its full uppercase form
          upperCaseFirstCharacter
        } else {
          // Titlecase the first char
          upperCaseFirstCharacter[0] + upperCaseFirstCharacter.substring(1)
            .lowercase(Locale.ROOT)
        }
      } else {
        Character.toTitleCase(char).toString()
      }
    } + string.substring(1)
  }
  return string
}

fun String.substringOrNull(startIndex: Int, endIndex: Int = this.length): String? {
  // Requires startIndex below endIndex and endIndex within the string: "hello".substringOrNull(1,
  // 3) is "el", while (3, 3) is null.
  return if (endIndex <= this.length && startIndex + 1 <= endIndex) {
    this.substring(startIndex, endIndex)
  } else {
    null
  }
}

private fun String.toHtmlSingleLine() = replace("<br>", " ", ignoreCase = true)
  .replace("</br>", " ", ignoreCase = true)
  .replace("<br/>", " ", ignoreCase = true)
  .replace("<p>", " ", ignoreCase = true)
  .replace("</p>", " ", ignoreCase = true)
  .replace("<p/>", " ", ignoreCase = true)

fun String.toJSONObjectOrNull() = try {
  JSONObject(this)
} catch (t: Throwable) {
  null
}

fun Any.toJsonString(
  gson: Gson = defaultJson,
  prettyPrinting: Boolean = false
): String? {
  val g = if (prettyPrinting) {
    gson.newBuilder().setPrettyPrinting().create()
  } else {
    gson
  }
  return try {
    g.toJson(this)
  } catch (t: Throwable) {
    null
  }
}

fun Long.toSizeString(roundDecimalPlaces: Int = 2): String {
  val units = arrayOf("B", "KB", "MB", "GB", "TB")
  var size = this.toDouble()
  var unitIndex = 0
  // 1536 divides once to 1.5 with unit KB. TB is the last unit, so larger sizes stay in TB.
  while (size >= 1024 && unitIndex < units.size - 1) {
    size /= 1024
    unitIndex++
  }
  // Plain bytes skip rounding and print as a Double, so 512 gives "512.0 B". Rounding formats with
  // the default locale.
  val sb = if (roundDecimalPlaces > 0 && unitIndex >= 1) {
    size.roundDecimal(roundDecimalPlaces)
  } else {
    size
  }
  return "$sb ${units[unitIndex]}"
}
