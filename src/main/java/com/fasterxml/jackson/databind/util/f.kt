/*
 * Adapts five write targets to java.io.OutputStream, chosen by kind: 0 puts into a ByteBuffer, 1
 * forwards to a j3, 2 writes to an okio.f, 3 updates an org.bouncycastle q, and any higher value
 * updates a v. Each write casts target for its kind, so target must match kind when the write
 * happens.
 */
package com.fasterxml.jackson.databind.util

import java.io.OutputStream
import java.nio.ByteBuffer

import io.grpc.internal.j3

class f : OutputStream {

    @JvmField
    val kind: Int
    @JvmField
    var target: Any?

    constructor(kind: Int) {
        this.kind = kind
        target = null
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(buffer: ByteBuffer) {
        kind = 0
        target = buffer
    }

    override fun write(value: Int) {
        when (kind) {
            // ByteBuffer.put throws BufferOverflowException when the buffer has no room left.
            0 -> (target as ByteBuffer).put(value.toByte())
            // Kind 1 has no single-byte path of its own. It wraps the byte in a one-element array
            // and goes through the array overload to j3.f.
            1 -> write(byteArrayOf(value.toByte()), 0, 1)
            2 -> (target as okio.f).L0(value)
            3 -> (target as org.bouncycastle.crypto.q).update(value.toByte())
            else -> (target as org.bouncycastle.crypto.v).update(value.toByte())
        }
    }

    /**
     * Writes forward offset and length unchanged, so each target handles its own bounds.
     */
    override fun write(data: ByteArray, offset: Int, length: Int) {
        when (kind) {
            0 -> (target as ByteBuffer).put(data, offset, length)
            1 -> (target as j3).f(data, offset, length)
            2 -> (target as okio.f).K0(data, offset, length)
            3 -> (target as org.bouncycastle.crypto.q).update(data, offset, length)
            else -> (target as org.bouncycastle.crypto.v).update(data, offset, length)
        }
    }

    override fun close() {
        when (kind) {
            2 -> {} // No-op
            else -> super.close()
        }
    }

    /**
     * The okio.f kind ignores flush and close, and the other kinds use the OutputStream defaults.
     */
    override fun flush() {
        when (kind) {
            2 -> {} // No-op
            else -> super.flush()
        }
    }

    override fun toString(): String = when (kind) {
        2 -> "${target.toString()}.outputStream()"
        else -> super.toString()
    }
}
