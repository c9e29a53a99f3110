package com.daltanor.bianca.util

import android.os.SystemClock
import com.daltanor.bianca.common.extension.isUnitTestMode
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun now(): Long = System.currentTimeMillis()
/**
 * Under unit tests this uses wall-clock time instead, so values from the two modes must not be
 * compared.
 */
fun elapsedRealtime(): Long = if (isUnitTestMode()) now() else SystemClock.elapsedRealtime()

const val ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ"
const val ISO8601_SSS = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

const val serverDateFormat1 = "yyyy-MM-dd HH:mm:ss.SSSSSSZ"
const val serverDateFormat2 = "yyyy-MM-dd HH:mm:ssZ"
val serverDateFormats = arrayOf(serverDateFormat1, serverDateFormat2)

fun String.toTimeMillis(vararg formats: String): Long? {
    formats.forEach {
        try {
            // java.time reads S as a fraction of the second (SimpleDateFormat reads it as
            // milliseconds), so a six-digit fraction counts as microseconds. A text without a zone
            // is read in the default one.
            val d = DateTimeFormatter.ofPattern(it, Locale.US).withZone(ZoneId.systemDefault())
            // A format that does not parse throws and moves on to the next one. The first format
            // that parses wins; text after the parsed part is ignored.
            return Instant.from(d.parse(this, ParsePosition(0))).toEpochMilli()
        } catch (t: Throwable) {
            //noop
        }
    }
    // Null when no format parses, which includes empty input.
    return null
}

fun String.serverFormatToTimeMillis() = toTimeMillis(*serverDateFormats)

fun Long.toDateTimeString(
    customFormat: String,
    timeZone: TimeZone = TimeZone.getDefault(),
): String {
    val dateFormat: DateFormat = SimpleDateFormat(customFormat, Locale.US)
    dateFormat.timeZone = timeZone
    return dateFormat.format(Date(this))
}

/**
 * Formatting in UTC makes a millisecond count read as elapsed time, e.g. 3723004 gives
 * 01:02:03.004. It wraps after 24 hours.
 */
fun Long.toDebugDurationString(): String =
    toDateTimeString(
        "HH:mm:ss.SSS", timeZone = TimeZone.getTimeZone("UTC")
    )

fun Long.toDebugJustTimeString(): String =
    toDateTimeString("HH:mm:ss.SSS")

@JvmOverloads
fun Long.toDebugTimeString(
    includeMilliseconds: Boolean = false,
    timeZone: TimeZone = TimeZone.getDefault(),
): String = toISO8601String(includeMilliseconds, timeZone)

const val ISO8601_TIME_ONLY = "HH:mm:ss.SSS"

fun Long.toISO8601String(
    includeMilliseconds: Boolean = false,
    timeZone: TimeZone = TimeZone.getDefault(),
): String = toDateTimeString(
    customFormat = if (includeMilliseconds) ISO8601_SSS
    else ISO8601,
    timeZone = timeZone,
)
