/*
 * Represents Interhaptics motor characteristics for one usage and body part, exchanged as a fixed
 * 13-byte payload in both directions. create turns integer frequencies into two-byte fields,
 * parseResponse decodes received bytes into enum values and fields, and toByteArray emits them in
 * the same order. The two stay in sync only while their byte positions match. Equality and hashing
 * compare the five two-byte arrays by content, since the generated data class versions would
 * compare array references.
 */
package com.daltanor.bianca.dfu.ble.command.interhaptics

import com.daltanor.bianca.dfu.ble.interfaces.ICommandRequest
import com.daltanor.bianca.dfu.ble.interfaces.ICommandResponse

data class InterhapticsMotorFeature(
    val usage: Usage = Usage.DESIGN_MODE,
    val bodyPartID: BodyPartID = BodyPartID.ALL,
    val f0: ByteArray = byteArrayOf(0x00, 0x00),
    val dF0p: ByteArray = byteArrayOf(0x00, 0x00),
    val dF0n: ByteArray = byteArrayOf(0x00, 0x00),
    val fMin: ByteArray = byteArrayOf(0x00, 0x00),
    val fMax: ByteArray = byteArrayOf(0x00, 0x00),
) : ICommandRequest, ICommandResponse {

    companion object {

        fun create(
            usage: Usage = Usage.DESIGN_MODE,
            bodyPartID: BodyPartID = BodyPartID.ALL,
            f0: Int = 0x00,
            dF0p: Int = 0x00,
            dF0n: Int = 0x00,
            fMin: Int = 0x00,
            fMax: Int = 0x00,
        ): InterhapticsMotorFeature =
            InterhapticsMotorFeature(
                usage = usage,
                bodyPartID = bodyPartID,
                f0 = f0.toTwoBytesArray(),
                dF0p = dF0p.toTwoBytesArray(),
                dF0n = dF0n.toTwoBytesArray(),
                fMin = fMin.toTwoBytesArray(),
                fMax = fMax.toTwoBytesArray(),
            )

        fun parseResponse(response: ByteArray): InterhapticsMotorFeature? {
            // Thirteen bytes are needed: one usage byte, two body part bytes and five two-byte
            // fields. Any extra bytes are ignored.
            if (response.size < 13) return null

            // An unrecognised usage byte or body part pair makes the whole response null instead
            // of falling back to a default.
            val usage = Usage.values().firstOrNull { it.value == response[0] } ?: return null
            val bodyPartID = BodyPartID.values().firstOrNull { it.value.contentEquals(byteArrayOf(response[1], response[2])) } ?: return null

            // Offsets follow the order of toByteArray: f0 at 3-4, dF0p at 5-6, dF0n at 7-8, fMin
            // at 9-10 and fMax at 11-12.
            return InterhapticsMotorFeature(
                usage = usage,
                bodyPartID = bodyPartID,
                f0 = byteArrayOf(response[3], response[4]),
                dF0p = byteArrayOf(response[5], response[6]),
                dF0n = byteArrayOf(response[7], response[8]),
                fMin = byteArrayOf(response[9], response[10]),
                fMax = byteArrayOf(response[11], response[12]),
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InterhapticsMotorFeature

        if (usage != other.usage) return false
        if (bodyPartID != other.bodyPartID) return false
        if (!f0.contentEquals(other.f0)) return false
        if (!dF0p.contentEquals(other.dF0p)) return false
        if (!dF0n.contentEquals(other.dF0n)) return false
        if (!fMin.contentEquals(other.fMin)) return false
        if (!fMax.contentEquals(other.fMax)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = usage.hashCode()
        result = 31 * result + bodyPartID.hashCode()
        result = 31 * result + f0.contentHashCode()
        result = 31 * result + dF0p.contentHashCode()
        result = 31 * result + dF0n.contentHashCode()
        result = 31 * result + fMin.contentHashCode()
        result = 31 * result + fMax.contentHashCode()
        return result
    }

    /**
     * bodyPartID.value is appended as a byte array, giving the bytes that parseResponse matches at
     * positions 1 and 2.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(usage.value) + bodyPartID.value + f0 + dF0p + dF0n + fMin + fMax
    }

    override fun toString(): String {
        return "InterhapticsMotorFeature(usage=$usage, bodyPartID=$bodyPartID, f0=${f0.contentToString()}, dF0p=${dF0p.contentToString()}," +
                " dF0n=${dF0n.contentToString()}, fMin=${fMin.contentToString()}, fMax=${fMax.contentToString()})"
    }

}
