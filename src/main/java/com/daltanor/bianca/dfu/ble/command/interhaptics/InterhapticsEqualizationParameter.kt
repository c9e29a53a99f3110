/*
 * Models one equalization record that is both sent as a command request and read back as a
 * response. The layout is fixed: one usage byte, two body-part bytes, then eleven two-byte fields
 * in declaration order, pa20 through paf0n. Callers build a record from integers through create or
 * from received bytes through parseResponse. toByteArray writes the fields in the same order
 * parseResponse reads them, and equality and hashing use array contents.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

/**
 * Each pa field should hold exactly two bytes, because toByteArray joins them with no separators
 * and parseResponse reads fixed pairs; an array of another length shifts every later field in the
 * output.
 */
data class InterhapticsEqualizationParameter(
    val usage: Usage = Usage.DESIGN_MODE,
    val bodyPartID: BodyPartID = BodyPartID.ALL,
    val pa20: ByteArray = byteArrayOf(0x00, 0x00),
    val pa40: ByteArray = byteArrayOf(0x00, 0x00),
    val pa60: ByteArray = byteArrayOf(0x00, 0x00),
    val pa80: ByteArray = byteArrayOf(0x00, 0x00),
    val pa100: ByteArray = byteArrayOf(0x00, 0x00),
    val pa200: ByteArray = byteArrayOf(0x00, 0x00),
    val pa300: ByteArray = byteArrayOf(0x00, 0x00),
    val pa500: ByteArray = byteArrayOf(0x00, 0x00),
    val paf0: ByteArray = byteArrayOf(0x00, 0x00),
    val paf0p: ByteArray = byteArrayOf(0x00, 0x00),
    val paf0n: ByteArray = byteArrayOf(0x00, 0x00)
) : ICommandResponse, ICommandRequest {
    companion object {
        /**
         * Converts each integer level with toTwoBytesArray so callers never build the arrays
         * themselves; any level left out stays zero, and usage and body part keep the
         * constructor's defaults.
         */
        fun create(
            usage: Usage = Usage.DESIGN_MODE,
            bodyPartID: BodyPartID = BodyPartID.ALL,
            pa20: Int = 0,
            pa40: Int = 0,
            pa60: Int = 0,
            pa80: Int = 0,
            pa100: Int = 0,
            pa200: Int = 0,
            pa300: Int = 0,
            pa500: Int = 0,
            paf0: Int = 0,
            paf0p: Int = 0,
            paf0n: Int = 0
        ): InterhapticsEqualizationParameter {
            return InterhapticsEqualizationParameter(
                usage = usage,
                bodyPartID = bodyPartID,
                pa20 = pa20.toTwoBytesArray(),
                pa40 = pa40.toTwoBytesArray(),
                pa60 = pa60.toTwoBytesArray(),
                pa80 = pa80.toTwoBytesArray(),
                pa100 = pa100.toTwoBytesArray(),
                pa200 = pa200.toTwoBytesArray(),
                pa300 = pa300.toTwoBytesArray(),
                pa500 = pa500.toTwoBytesArray(),
                paf0 = paf0.toTwoBytesArray(),
                paf0p = paf0p.toTwoBytesArray(),
                paf0n = paf0n.toTwoBytesArray()
            )
        }

        /**
         * Returns null when the buffer is shorter than the 25 bytes the layout needs (1 + 2 + 11 ×
         * 2), or when the usage or body-part bytes match no known value; bytes after index 24 are
         * ignored.
         */
        fun parseResponse(response: ByteArray): InterhapticsEqualizationParameter? {
            if (response.size < 25) {
                return null
            }
            // Usage is matched on byte 0 alone, while the body part is matched on the pair at
            // indices 1 and 2 with contentEquals, since == on ByteArray compares references.
            val usage = Usage.values().firstOrNull { it.value == response[0] }
            usage ?: return null
            val bodyPartID = BodyPartID.values().firstOrNull { it.value.contentEquals(byteArrayOf(response[1], response[2])) }
            bodyPartID ?: return null
            // Slot k, counting pa20 as 0 and paf0n as 10, reads indices 3 + 2k and 4 + 2k; paf0n
            // therefore reads 23 and 24, the last bytes the size check guarantees.
            val pa20 = byteArrayOf(response[3], response[4])
            val pa40 = byteArrayOf(response[5], response[6])
            val pa60 = byteArrayOf(response[7], response[8])
            val pa80 = byteArrayOf(response[9], response[10])
            val pa100 = byteArrayOf(response[11], response[12])
            val pa200 = byteArrayOf(response[13], response[14])
            val pa300 = byteArrayOf(response[15], response[16])
            val pa500 = byteArrayOf(response[17], response[18])
            val paf0 = byteArrayOf(response[19], response[20])
            val paf0p = byteArrayOf(response[21], response[22])
            val paf0n = byteArrayOf(response[23], response[24])
            return InterhapticsEqualizationParameter(
                usage = usage,
                bodyPartID = bodyPartID,
                pa20 = pa20,
                pa40 = pa40,
                pa60 = pa60,
                pa80 = pa80,
                pa100 = pa100,
                pa200 = pa200,
                pa300 = pa300,
                pa500 = pa500,
                paf0 = paf0,
                paf0p = paf0p,
                paf0n = paf0n
            )
        }
    }

    /**
     * The arrays are concatenated as stored, so the output length depends on their actual sizes.
     */
    override fun toByteArray(): ByteArray = byteArrayOf(usage.value) + bodyPartID.value + pa20 + pa40 + pa60 + pa80 + pa100 + pa200 + pa300 + pa500 + paf0 + paf0p + paf0n

    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as InterhapticsEqualizationParameter
        if (usage != other.usage) return false
        if (bodyPartID != other.bodyPartID) return false
        if (!pa20.contentEquals(other.pa20)) return false
        if (!pa40.contentEquals(other.pa40)) return false
        if (!pa60.contentEquals(other.pa60)) return false
        if (!pa80.contentEquals(other.pa80)) return false
        if (!pa100.contentEquals(other.pa100)) return false
        if (!pa200.contentEquals(other.pa200)) return false
        if (!pa300.contentEquals(other.pa300)) return false
        if (!pa500.contentEquals(other.pa500)) return false
        if (!paf0.contentEquals(other.paf0)) return false
        if (!paf0p.contentEquals(other.paf0p)) return false
        if (!paf0n.contentEquals(other.paf0n)) return false
        return true
    }

    /**
     * Combines content hashes rather than array identities so that it agrees with equals, which
     * means records with equal contents always hash alike.
     */
    override fun hashCode(): Int {
        var result = usage.hashCode()
        result = 31 * result + bodyPartID.hashCode()
        result = 31 * result + pa20.contentHashCode()
        result = 31 * result + pa40.contentHashCode()
        result = 31 * result + pa60.contentHashCode()
        result = 31 * result + pa80.contentHashCode()
        result = 31 * result + pa100.contentHashCode()
        result = 31 * result + pa200.contentHashCode()
        result = 31 * result + pa300.contentHashCode()
        result = 31 * result + pa500.contentHashCode()
        result = 31 * result + paf0.contentHashCode()
        result = 31 * result + paf0p.contentHashCode()
        result = 31 * result + paf0n.contentHashCode()
        return result
    }
}
