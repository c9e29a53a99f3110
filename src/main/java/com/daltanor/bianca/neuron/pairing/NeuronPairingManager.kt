package com.daltanor.bianca.neuron.pairing

import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.pref.AndroidCryptoProviderPref
import com.daltanor.bianca.neuron.api.interfaces.IHashAlgorithm
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager
import com.daltanor.bianca.neuron.api.interfaces.IPairingManager.PairingStep
import com.daltanor.bianca.neuron.api.model.PAIRED_STRING
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.api.model.PairStatus
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Pairs this device with a PC host through the challenge exchange that [INeuronApi] carries:
 * the PIN (typed on the host, or passed through the Razer ID pairing secret) keys an AES cipher,
 * both sides prove they hold it and sign a secret with their certificate's key, and the host's
 * certificate is kept for HTTPS.
 */
class NeuronPairingManager(
    private val api: INeuronApi,
    private val razerIdManager: IRazerIdManager,
) : IPairingManager {

    override var pairedCert: X509Certificate? = null
        private set

    private val random = SecureRandom()

    override suspend fun pair(
        serverInfo: ServerInfo,
        pinCode: String,
        razerIdStatus: RazerIdStatus,
        onPairingStep: (PairingStep) -> Unit
    ): PairState = withContext(Dispatchers.IO) {
        onPairingStep(PairingStep.Step0)
        val clientCertPem = AndroidCryptoProviderPref.clientCrt ?: return@withContext PairState.NO_CLIENT_CERT
        val clientKeyBytes = AndroidCryptoProviderPref.clientKey ?: return@withContext PairState.NO_CLIENT_PRIVATE_KEY
        val clientCert = parseCertificate(clientCertPem)
        val clientKey: PrivateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(clientKeyBytes))

        // Hosts from major version 7 on hash with SHA-256, older ones with SHA-1.
        val hash: IHashAlgorithm = if ((serverInfo.serverMajorVersion ?: 0) >= 7) Sha256 else Sha1
        val salt = randomBytes(16)
        val aesKey = hash.hashData(salt + pinCode.toByteArray(Charsets.UTF_8)).copyOf(16)

        // With a Razer ID the PIN travels encrypted with a one-time secret the host can fetch.
        val account = (razerIdStatus as? RazerIdStatus.LoggedIn)?.let { accountPinCode(pinCode, it) }
        onPairingStep(PairingStep.Step1)

        // The host holds this request until the PIN is confirmed there.
        val certStatus = api.executePairingByGetServerCert(
            account?.encryptedPinCode, account?.pinCodeUuid, account?.razerUuid, account?.jwt, null,
            salt, clientCertPem, false
        )
        onPairingStep(PairingStep.Step2)
        if (!certStatus.isPaired()) {
            return@withContext failAndUnpair("getservercert refused", PairState.FAILED)
        }
        // An empty certificate means another pairing is in progress on the host.
        val serverCertBytes = certStatus.plainCertByteArray?.takeIf { it.isNotEmpty() }
            ?: return@withContext PairState.ALREADY_IN_PROGRESS
        val serverCert = parseCertificate(serverCertBytes)
        api.setServerCert(serverCert)
        onPairingStep(PairingStep.Step3)

        // Client challenge: the host answers with its hash and its own challenge.
        val clientChallenge = randomBytes(16)
        val challengeStatus = api.executePairingByClientChallenge(aesEncrypt(aesKey, clientChallenge), true)
        onPairingStep(PairingStep.Step4)
        if (!challengeStatus.isPaired()) return@withContext failAndUnpair("clientchallenge refused", PairState.FAILED)
        val challengeResponse = aesDecrypt(aesKey, challengeStatus.challengeResponseByteArray ?: ByteArray(0))
        if (challengeResponse.size < hash.hashLength + 16) {
            return@withContext failAndUnpair("challenge response too short", PairState.FAILED)
        }
        val serverResponse = challengeResponse.copyOfRange(0, hash.hashLength)
        val serverChallenge = challengeResponse.copyOfRange(hash.hashLength, hash.hashLength + 16)
        onPairingStep(PairingStep.Step5)

        // Server challenge: answer it with our certificate signature and a fresh secret.
        val clientSecret = randomBytes(16)
        val challengeRespHash = hash.hashData(serverChallenge + clientCert.signature + clientSecret)
        val secretStatus = api.executePairingByServerChallengeResponse(aesEncrypt(aesKey, challengeRespHash), true)
        onPairingStep(PairingStep.Step6)
        if (!secretStatus.isPaired()) return@withContext failAndUnpair("serverchallengeresp refused", PairState.FAILED)
        val pairingSecret = secretStatus.pairingSecretByteArray ?: ByteArray(0)
        if (pairingSecret.size <= 16) return@withContext failAndUnpair("pairing secret missing", PairState.FAILED)
        val serverSecret = pairingSecret.copyOfRange(0, 16)
        val serverSignature = pairingSecret.copyOfRange(16, pairingSecret.size)
        onPairingStep(PairingStep.Step7)

        // The secret must be signed by the certificate the host sent.
        if (!verify(serverSecret, serverSignature, serverCert)) {
            return@withContext failAndUnpair("server signature mismatch", PairState.FAILED)
        }
        onPairingStep(PairingStep.Step8)
        // A host that knew another PIN cannot produce this hash.
        val expectedResponse = hash.hashData(clientChallenge + serverCert.signature + serverSecret)
        if (!MessageDigest.isEqual(expectedResponse, serverResponse)) {
            return@withContext failAndUnpair("wrong PIN", PairState.PIN_WRONG)
        }
        onPairingStep(PairingStep.Step9)

        // Send our secret, signed with our key.
        val clientPairingSecret = clientSecret + sign(clientSecret, clientKey)
        val clientSecretStatus = api.executePairingByClientPairingSecret(clientPairingSecret, true)
        onPairingStep(PairingStep.Step10)
        if (!clientSecretStatus.isPaired()) return@withContext failAndUnpair("clientpairingsecret refused", PairState.FAILED)

        // The last step runs over HTTPS with both certificates.
        val challengeResult = api.executePairingChallenge()
        onPairingStep(PairingStep.Step11)
        if (!challengeResult.isPaired()) return@withContext failAndUnpair("pairchallenge refused", PairState.FAILED)

        pairedCert = serverCert
        onPairingStep(PairingStep.Step12)
        PairState.PAIRED
    }

    override suspend fun unpair(serverId: String) {
        Timber.v("unpair: $serverId")
        withContext(Dispatchers.IO) { api.unpair() }
        pairedCert = null
    }

    private class AccountPinCode(
        val encryptedPinCode: ByteArray,
        val pinCodeUuid: String,
        val razerUuid: String,
        val jwt: String?,
    )

    /**
     * Null when no pairing secret can be had; pairing then falls back to typing the PIN on the host.
     */
    private suspend fun accountPinCode(pinCode: String, status: RazerIdStatus.LoggedIn): AccountPinCode? {
        val secret = razerIdManager.generateSecret().getOrNull()?.takeIf { it.isValid } ?: run {
            Timber.w("accountPinCode: no pairing secret")
            return null
        }
        val key = Sha256.hashData(secret.secret.toByteArray(Charsets.UTF_8)).copyOf(16)
        val jwt = runCatching { razerIdManager.getJwt(emptyMap()) }.getOrNull()
        return AccountPinCode(aesEncrypt(key, pinCode.toByteArray(Charsets.UTF_8)), secret.uuid, status.razerUuid, jwt)
    }

    private fun failAndUnpair(reason: String, state: PairState): PairState {
        Timber.w("pair: $reason ($state)")
        runCatching { api.unpair() }
        return state
    }

    private fun PairStatus.isPaired() = paired == PAIRED_STRING

    private fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }

    private fun parseCertificate(bytes: ByteArray): X509Certificate = try {
        CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
    } catch (e: Exception) {
        throw NeuronPairingException("Invalid certificate: ${e.message}")
    }

    companion object {
        /**
         * AES-128 in ECB mode without padding; the data is zero-padded to whole blocks.
         */
        fun aesEncrypt(key: ByteArray, data: ByteArray): ByteArray =
            Cipher.getInstance("AES/ECB/NoPadding").run {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
                doFinal(data.copyOf((data.size + 15) / 16 * 16))
            }

        fun aesDecrypt(key: ByteArray, data: ByteArray): ByteArray =
            Cipher.getInstance("AES/ECB/NoPadding").run {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
                doFinal(data.copyOf((data.size + 15) / 16 * 16))
            }

        fun sign(data: ByteArray, key: PrivateKey): ByteArray =
            Signature.getInstance("SHA256withRSA").run {
                initSign(key)
                update(data)
                sign()
            }

        fun verify(data: ByteArray, signature: ByteArray, cert: X509Certificate): Boolean =
            runCatching {
                Signature.getInstance("SHA256withRSA").run {
                    initVerify(cert.publicKey)
                    update(data)
                    verify(signature)
                }
            }.getOrDefault(false)
    }

    private object Sha256 : IHashAlgorithm {
        override val hashLength = 32
        override fun hashData(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)
    }

    private object Sha1 : IHashAlgorithm {
        override val hashLength = 20
        override fun hashData(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").digest(data)
    }
}
