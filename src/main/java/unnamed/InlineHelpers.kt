/*
 * Stateless top-level helpers for string building, hash accumulation and null-or-cast checks,
 * exposed to Java as the InlineHelpers class. Each hash combiner adds the value's hashCode to a
 * running total and then multiplies, so chained calls fold several fields into one hash. The
 * concatenation helpers are fixed sequences of StringBuilder appends, and the order of those
 * appends decides the output text.
 */
@file:JvmName("InlineHelpers")

package unnamed

import android.net.Uri

import java.util.ArrayList

import kotlin.jvm.internal.o
import kotlin.jvm.internal.z
import kotlin.reflect.j

import okhttp3.internal.platform.l

/**
 * Accepts only null; any non-null argument throws ClassCastException.
 */
fun requireNull(o: Any?) {
    if (o != null) throw ClassCastException()
}

fun appendThree(builder: StringBuilder, s1: String?, s2: String?, s3: String?) {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

/**
 * A null argument appears in the result as the text null.
 */
fun concatStrings3(a: String?, b: String?, c: String?): String = a + b + c

fun throwCastFailure(value: Any?) {
    throw ClassCastException()
}

/**
 * The argument order differs between combiners, so check each signature before swapping one for
 * another; overflow wraps silently.
 */
fun combineFloatHash(acc: Int, value: Float, multiplier: Int): Int =
    (value.hashCode() + acc) * multiplier

/**
 * Int.hashCode is the value itself: value 5, acc 2, multiplier 31 gives (5 + 2) * 31 = 217.
 */
fun combineIntHash(value: Int, acc: Int, multiplier: Int): Int =
    (value.hashCode() + acc) * multiplier

fun sumInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

fun combineLongHash(acc: Int, multiplier: Int, value: Long): Int =
    (value.hashCode() + acc) * multiplier

fun combineBooleanHash(acc: Int, multiplier: Int, value: Boolean): Int =
    (value.hashCode() + acc) * multiplier

/**
 * The list hash depends on element order and contents.
 */
fun combineListHash(list: List<*>, acc: Int, multiplier: Int): Int =
    (list.hashCode() + acc) * multiplier

/**
 * Offset 1 returns the last element; offset 0 or above the size gives an out-of-range index.
 */
fun getFromEnd(list: ArrayList<*>, offset: Int): Any? =
    list[list.size - offset]

/**
 * The prefix comes first, then the number: n 3 and prefix "id=" give "id=3".
 */
fun concatIntString(n: Int, prefix: String?): String =
    StringBuilder(prefix).append(n).toString()

/**
 * The output order is b, then a, then c.
 */
fun concatIntAndStrings(a: Int, b: String?, c: String?): String =
    StringBuilder(b).append(a).append(c).toString()

fun concatMixed5(n: Int, s1: String?, s2: String?, m: Int, s3: String?): String =
    StringBuilder(s1).append(n).append(s2).append(m).append(s3).toString()

fun concatUri(u: Uri?, prefix: String?): String =
    StringBuilder(prefix).append(u).toString()

/**
 * b goes after s2: s1 "x", a 1, b 2, s2 "y" give "x1y2".
 */
fun concatStringInts(s1: String?, a: Int, b: Int, s2: String?): String =
    StringBuilder(s1).append(a).append(s2).append(b).toString()

fun concatPair(s1: String?, s2: String?): String = s1 + s2

fun buildString3(a: String?, b: String?, c: String?): String =
    StringBuilder(a).append(b).append(c).toString()

/**
 * Appends in place and returns the builder's whole text, including anything it already held.
 */
fun appendIntAndChar(builder: StringBuilder, n: Int, c: Char): String {
    builder.append(n)
    builder.append(c)
    return builder.toString()
}

fun appendLongAndString(builder: StringBuilder, n: Long, s: String?): String {
    builder.append(n)
    builder.append(s)
    return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, s: String?, c: Char): String {
    builder.append(s)
    builder.append(c)
    return builder.toString()
}

fun appendListAndChar(builder: StringBuilder, list: List<*>?, c: Char): String {
    builder.append(list)
    builder.append(c)
    return builder.toString()
}

fun appendBooleanAndChar(builder: StringBuilder, b: Boolean, c: Char): String {
    builder.append(b)
    builder.append(c)
    return builder.toString()
}

/**
 * Adds the message only, without the exception type; a null message appends the text null.
 */
fun appendErrorMessage(e: Throwable, builder: StringBuilder): String {
    builder.append(e.message)
    return builder.toString()
}

/**
 * Returns the builder rather than a String, so callers can keep appending.
 */
fun buildWithInt(n: Int, start: String?, end: String?): StringBuilder =
    StringBuilder(start).append(n).append(end)

fun buildWithIntsAndStrings(n: Int, a: String?, b: String?, m: Int, c: String?): StringBuilder =
    StringBuilder(a).append(n).append(b).append(m).append(c)

fun newBuilderFrom(s: String?): StringBuilder = StringBuilder().append(s)

fun newBuilderWith2(a: String?, b: String?, c: String?): StringBuilder =
    StringBuilder(a).append(b).append(c)

fun reflectMember(owner: Class<*>, name: String, args: String, vis: Int, r: z): j =
    r.d(o(owner, name, args, vis))

/** Runs l.c on each of the five values in order. */
fun checkInts5(a: Int, b: Int, c: Int, d: Int, e: Int) {
    l.c(a)
    l.c(b)
    l.c(c)
    l.c(d)
    l.c(e)
}
