/*
 * Adapts three kinds of byte source to java.io.InputStream, chosen by kind: 0 reads a ByteBuffer,
 * 1 reads an okio.f, and any other value reads an okio.y. Every method switches on kind and casts
 * wrapped, so the two must match or a ClassCastException is thrown. For the okio.y kind, each call
 * first checks the c flag and throws IOException("closed") once it is set. That kind also pulls
 * more data in through a_3.g0 only when its b holds zero bytes.
 */
package com.fasterxml.jackson.databind.util

import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

import okio.j0

class e : InputStream {

    @JvmField
    val kind: Int
    @JvmField
    val wrapped: Any

    constructor(wrapped: okio.h, kind: Int) {
        this.kind = kind
        this.wrapped = wrapped
    }

    /**
     * Fixes kind 0, so each read advances the buffer's position and nothing is copied up front.
     */
    constructor(wrapped: ByteBuffer) {
        kind = 0
        this.wrapped = wrapped
    }

    override fun available(): Int = when (kind) {
        0 -> (wrapped as ByteBuffer).remaining()
        // The byte count b is a Long and is clamped before narrowing, because available returns an
        // Int. For example, 3000000000 pending bytes report 2147483647.
        1 -> minOf((wrapped as okio.f).b, Int.MAX_VALUE.toLong()).toInt()
        else -> {
            val source = wrapped as okio.y
            if (source.c) throw IOException("closed")
            minOf(source.b.b, Int.MAX_VALUE.toLong()).toInt()
        }
    }

    override fun read(): Int = when (kind) {
        0 -> {
            val buffer = wrapped as ByteBuffer
            // Masking with 0xFF maps a stored byte -1 to 255, which keeps the return value -1 free
            // to mean end of stream.
            if (buffer.hasRemaining()) buffer.get().toInt() and 0xFF else -1
        }
        1 -> {
            val buffer = wrapped as okio.f
            if (buffer.b > 0L) buffer.readByte().toInt() and 0xFF else -1
        }
        else -> {
            val source = wrapped as okio.y
            if (source.c) throw IOException("closed")
            // A refill through g0 happens only when b is empty, and -1 from g0 means no more data,
            // so the read returns -1.
            if (source.b.b == 0L && source.a_3.g0(source.b, 8192L) == -1L) {
                -1
            } else {
                source.b.readByte().toInt() and 0xFF
            }
        }
    }

    override fun read(sink: ByteArray, offset: Int, length: Int): Int = when (kind) {
        0 -> {
            val buffer = wrapped as ByteBuffer
            if (!buffer.hasRemaining()) {
                -1
            } else {
                // Copies at most what remains. A request for 100 bytes with 30 remaining copies 30
                // and returns 30.
                val actualLength = minOf(length, buffer.remaining())
                buffer.get(sink, offset, actualLength)
                actualLength
            }
        }
        1 -> (wrapped as okio.f).read(sink, offset, length)
        else -> {
            val source = wrapped as okio.y
            if (source.c) throw IOException("closed")
            // Offset and length are checked against the sink size before any refill is attempted.
            j0.f(sink.size, offset, length)
            if (source.b.b == 0L && source.a_3.g0(source.b, 8192L) == -1L) {
                -1
            } else {
                source.b.read(sink, offset, length)
            }
        }
    }

    override fun close() {
        // The okio.f kind ignores close, the okio.y kind closes its source, and the ByteBuffer
        // kind falls back to the InputStream default.
        when (kind) {
            1 -> {} // No-op
            2 -> (wrapped as okio.y).close()
            else -> super.close()
        }
    }

    override fun toString(): String = when (kind) {
        1 -> "${wrapped.toString()}.inputStream()"
        2 -> "${wrapped.toString()}.inputStream()"
        else -> super.toString()
    }
}
