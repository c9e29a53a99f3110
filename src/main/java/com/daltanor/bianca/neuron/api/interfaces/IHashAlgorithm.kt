/*
 * Hashes byte arrays and reports the length of the hash it produces.
 */
package com.daltanor.bianca.neuron.api.interfaces

import java.security.NoSuchAlgorithmException

interface IHashAlgorithm {
    val hashLength: Int
    @Throws(NoSuchAlgorithmException::class)
    fun hashData(data: ByteArray): ByteArray
}
