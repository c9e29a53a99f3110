/*
 * Converts byte arrays to and from other forms: hex and Base64 text, bit strings, bitmaps, packed
 * RGB ints, two-byte shorts, X.509 certificates and a spaced hex dump. The functions are
 * independent, and the only shared state is the provider at the top, which every certificate parse
 * reuses. The RGB pair reads and writes three bytes per pixel in red, green, blue order, so bytes
 * to ints and back returns the same bytes when the length is a multiple of three.
 */
package com.daltanor.bianca.common.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import org.bouncycastle.jce.provider.BouncyCastleProvider

private val bcProvider = BouncyCastleProvider()

@Suppress("NOTHING_TO_INLINE")
inline fun ByteArray.convertToHex(lowercase: Boolean = true): String {
    val sb = StringBuilder()
    val format = "%02X"
    for (element in this)
        sb.append(String.format(format, element))
    return if (lowercase) sb.toString().lowercase(Locale.ROOT)
    else sb.toString().uppercase(Locale.ROOT)
}

fun ByteArray.convertToBase64(): String {
    return Base64.encodeToString(this, Base64.DEFAULT).trim()
}

/**
 * OR-ing in 0x100 forces nine binary digits, and dropping the first one keeps the leading zeros: 5
 * becomes "100000101", then "00000101".
 */
fun ByteArray.toBinaryString() = joinToString("") {
    ((it.toInt() and 0xFF or 0x100).toString(2).substring(1))
}

fun ByteArray.toBitmap(): Bitmap? {
    return if (isNotEmpty()) BitmapFactory.decodeByteArray(this, 0, size) else null
}

fun ByteArray.toColorIntArray(): IntArray {
    // Trailing bytes that do not fill a whole pixel are dropped, so 7 bytes give 2 colors; the
    // alpha bits of each result stay zero.
    if (size < 3) return intArrayOf()
    val result = IntArray(size / 3)
    for (i in result.indices) {
        val r = this[3*i].toInt() and 0xFF
        val g = this[3*i + 1].toInt() and 0xFF
        val b = this[3*i + 2].toInt() and 0xFF
        result[i] = b or (g shl  8) or (r shl 16)
    }
    return result
}

fun ByteArray.toColorIntArrayList(): ArrayList<Int> {
    return toColorIntArray().toCollection(ArrayList())
}

fun IntArray.toRgbByteArray(): ByteArray {
    val byteArrays = mutableListOf<Byte>()
    for (i in this.indices) {
        val byteArray = ByteArray(3)
        byteArray[0] = (this[i] shr 16 and 0xFF).toByte()
        byteArray[1] = (this[i] shr 8 and 0xFF).toByte()
        byteArray[2] = (this[i] and 0xFF).toByte()
        byteArrays += byteArray.toList()
    }
    return byteArrays.toByteArray()
}

@Suppress("NOTHING_TO_INLINE")
inline fun ByteArray.toStringBusHoundFormat(): String {
    val dataLength = this.size
    val stringBuffer = StringBuffer("\n")
    for (y in 0 until dataLength) {
        val value = this[y]
        stringBuffer.append(" ${String.format("%02X", value)}")
        if ((y+1) % 4 == 0) stringBuffer.append(" ") // BusHound each word (4 bytes) add a space then go down a line. For better reading.
        if ((y+1) % 16 == 0) stringBuffer.append("\n")
    }
    return stringBuffer.toString()
}

fun Short.toTwoBitByte(): ByteBuffer {
    // The buffer comes back with its position at 2 and is not flipped, so read it through array()
    // or flip it first.
    val buffer: ByteBuffer = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN)
    buffer.putShort(this)
    return buffer
}

fun Short.toTwoByteArrayBigEndian(): ByteArray {
    return byteArrayOf(
        ((this.toInt() ushr 8) and 0xFF).toByte(),
        (this.toInt() and 0xFF).toByte()
    )
}

fun Short.toTwoByteArrayLittleEndian(): ByteArray {
    return byteArrayOf(
        (this.toInt() and 0xFF).toByte(),
        ((this.toInt() ushr 8) and 0xFF).toByte()
    )
}

fun ByteArray.toX509Cert(): X509Certificate {
    val cf = CertificateFactory.getInstance("X.509", bcProvider)
    return ByteArrayInputStream(this).use {
        cf.generateCertificate(it) as X509Certificate
    }
}


/**
 * Drops trailing bytes that match the predicate and returns a copy; if every byte matches, the
 * result is empty.
 */
inline fun ByteArray.trimEnd(noinline predicate: (Byte) -> Boolean): ByteArray {
    var lastIndex = size - 1
    while (lastIndex >= 0 && predicate(this[lastIndex])) {
        lastIndex--
    }
    return copyOf(lastIndex + 1)
}
