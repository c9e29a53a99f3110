/*
 * Gathers small stateless helpers that do integer arithmetic around calls into other libraries,
 * append text to a caller's StringBuilder, write error logs, call bouncycastle asn1 constructors
 * and fill descriptor objects. Each function stands alone with no shared state, so they can be
 * called in any order. The StringBuilder helpers change the builder they are given and return its
 * whole content, not only the part they appended.
 */
package com.google.android.gms.internal.auth

import android.os.Parcelable
import android.util.Log

import com.google.android.gms.internal.measurement.b3
import com.google.android.gms.internal.measurement.m4
import com.google.android.gms.internal.measurement.w
import com.google.android.gms.internal.measurement.y3
import com.google.protobuf.c0
import com.tallavik.android.core.SynapseSDK
import com.zensatec.comm.tools.`UsbDescriptor$1`
import com.zensatec.comm.tools.`UsbDescriptor$2`

import java.util.Locale

import kotlin.jvm.internal.z
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

import org.bouncycastle.asn1.r
import org.bouncycastle.asn1.y
import org.bouncycastle.crypto.digests.o
import org.bouncycastle.crypto.digests.p
import org.bouncycastle.crypto.digests.s
import org.bouncycastle.crypto.digests.v
import org.json.JSONException

object GeneralUtils {
    /**
     * Adds a and b before passing the sum with c to v.h, then adds d to the result; for a=1, b=2,
     * c=3, d=4 this is v.h(3, 3) + 4.
     */
    fun combineHashOffset(a: Int, b: Int, c: Int, d: Int): Int = v.h(a + b, c) + d

    fun sumOfThree(base: Int, third: Int, fourth: Int): Int = y3.b0(base) + third + fourth

    fun sumOfFour(base: Int, second: Int, third: Int, fourth: Int): Int = y3.b0(base) + second + third + fourth

    fun hashOfFive(a: Int, b: Int, c: Int, d: Int, e: Int): Int = p.k(a + b + c, d) + e

    fun fetchServiceCode(): Int? = SynapseSDK.GetInstance().GetServiceCode()

    /**
     * Passes the operation name, idx and the list to b3.Q first, then reads the element at count,
     * which throws IndexOutOfBoundsException when count is negative or not below values.size.
     */
    fun checkedListGet(operation: w, idx: Int, values: List<*>, count: Int): Any? {
        b3.Q(operation.name, idx, values)
        return values[count]
    }

    /**
     * A missing key and a key mapped to null both end in a NullPointerException carrying message.
     */
    fun getNonNullValue(map: Map<String, Any>, key: String, message: String): Any =
        map[key] ?: throw NullPointerException(message)

    fun appendExceptionString(e: Exception, builder: StringBuilder): String =
        builder.append(e.toString()).toString()

    /**
     * Example: a builder holding "x", format "%d", args [5] and delimiter ";" give "x5;"; locale
     * decides how numbers and dates are formatted.
     */
    fun appendFormatted(locale: Locale, format: String, args: Array<out Any?>, builder: StringBuilder, delimiter: String): String =
        builder.append(String.format(locale, format, *args)).append(delimiter).toString()

    fun appendClassName(factory: z, cls: Class<*>, builder: StringBuilder): String =
        builder.append(factory.b(cls)).toString()

    fun appendSize(items: y, builder: StringBuilder): String =
        builder.append(items.size()).toString()

    fun buildString(prefix: String, type: SimpleTypeMarker, suffix: String): StringBuilder =
        StringBuilder(prefix).append(type).append(suffix)

    fun createAsnNode(str: String): r = r(str).K()

    /**
     * The returned value is the object constructed from str2 and node2.
     */
    fun createAsnPair(node1: r, str: String, node2: r, str2: String): r =
        r(str, node1).let { r(str2, node2) }

    fun putDescriptorPairA(key: Int, desc: `UsbDescriptor$1`, text: String, count: Int, text2: String) {
        desc.put(key, text)
        desc.put(count, text2)
    }

    fun putDescriptorPairB(key: Int, desc: `UsbDescriptor$2`, text: String, count: Int, text2: String) {
        desc.put(key, text)
        desc.put(count, text2)
    }

    /**
     * This and the next two functions return normally only for null; any non-null argument throws
     * ClassCastException.
     */
    fun rejectParcelable(entry: Parcelable?) {
        if (entry != null) throw ClassCastException()
    }

    fun rejectNullCheckedValue(entry: m0?) {
        if (entry != null) throw ClassCastException()
    }

    fun rejectMeasurementItem(entry: m4?) {
        if (entry != null) throw ClassCastException()
    }

    /**
     * A null exception message is appended as the text "null", and the builder still holds the
     * appended message after the call.
     */
    fun logException(e: Exception, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        Log.e(tag, builder.toString())
    }

    fun logConcatenated(prefix: String, suffix: String, tag: String) {
        val sb = StringBuilder(prefix).append(suffix).toString()
        Log.e(tag, sb)
    }

    fun logJsonException(e: JSONException, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        Log.e(tag, builder.toString())
    }

    /**
     * Passes wireSize to c0.w0 and adds offset, third and fourth to its result.
     */
    fun sumWithWireSize(wireSize: Int, offset: Int, third: Int, fourth: Int): Int =
        c0.w0(wireSize) + offset + third + fourth

    fun combineHashOffsetTwo(a: Int, b: Int, c: Int, d: Int, e: Int): Int =
        s.h(a + b + c, d) + e

    /**
     * Works like logException but writes through the SDK utility Log class named in full here
     * instead of android.util.Log.
     */
    fun logWeChatException(e: Exception, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        com.tencent.mm.opensdk.utils.Log.e(tag, builder.toString())
    }

    fun hashSumFour(a: Int, b: Int, c: Int, d: Int): Int =
        o.k(a + b + c, d)

    fun combineHashOffsetThree(a: Int, b: Int, c: Int, d: Int): Int =
        s.h(a + b, c) + d
}
