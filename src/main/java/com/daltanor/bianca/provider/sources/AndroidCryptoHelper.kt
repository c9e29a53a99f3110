/*
 * Generates a self-signed RSA client certificate and private key with Bouncy Castle and persists
 * them in AndroidCryptoProviderPref. init first reads both stored values and returns when both
 * exist. Otherwise it builds a key pair and a subject from the configured common name, signs the
 * certificate, and converts it to PEM through x509CertificateToPem. It then stores the PEM bytes
 * and the encoded private key. init is synchronized on the companion, so two concurrent first
 * calls cannot both generate and overwrite each other's pair.
 */
package com.daltanor.bianca.provider.sources

import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.model.RemotePlayConfig
import com.daltanor.bianca.model.pref.AndroidCryptoProviderPref

import java.io.StringWriter
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.cert.X509v3CertificateBuilder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

class AndroidCryptoHelper {
    companion object {
        private const val ALGORITHM = "RSA"
        private const val ALGORITHM_SIGN = "SHA256withRSA"
        private const val EXPIRE_YEAR = 10
        /**
         * The same common name is used for both subject and issuer, which is what makes the
         * certificate self-signed.
         */
        private val RDN = RemotePlayConfig.default.x509RDNCommonName
        /**
         * One provider instance is shared by key generation, signing and certificate conversion,
         * so all three use Bouncy Castle instead of whatever providers the platform registers.
         */
        private val bcProvider: Provider = BouncyCastleProvider()

        // Writes the certificate in PEM form and returns its UTF-8 bytes.
        private fun x509CertificateToPem(x509Certificate: X509Certificate): ByteArray {
            val stringWriter = StringWriter()
            val jcaPEMWriter = JcaPEMWriter(stringWriter)
            jcaPEMWriter.writeObject(x509Certificate)
            jcaPEMWriter.flush()
            jcaPEMWriter.close()
            return stringWriter.toString().toByteArray()
        }

        // Creates a self-signed client certificate and key pair once and stores them in the prefs.
        @Synchronized
        fun init() {
            try {
                val crt = AndroidCryptoProviderPref.clientCrt
                val key = AndroidCryptoProviderPref.clientKey
                // If only one of the two values is stored, both are regenerated, and the surviving
                // one is overwritten.
                if (null != crt && null != key) return
                val keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM, bcProvider)
                keyPairGenerator.initialize(2048)
                val keyPair = keyPairGenerator.generateKeyPair()
                val nameBuilder = X500NameBuilder(BCStyle.INSTANCE)
                nameBuilder.addRDN(BCStyle.CN, RDN)
                val subject: X500Name = nameBuilder.build()
                val bytes = ByteArray(8)
                SecureRandom().nextBytes(bytes)
                // The 8 random bytes are read as a signed number, so a leading byte of 0x80 or
                // above gives a negative value; abs() flips it so the serial number is
                // non-negative.
                val serialNumber = BigInteger(bytes).abs()
                val startDate = Date()
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                // The certificate is valid from the moment of generation until EXPIRE_YEAR (10)
                // years later.
                calendar.add(Calendar.YEAR, EXPIRE_YEAR)
                val endDate = calendar.time
                val x509v3CertificateBuilder = X509v3CertificateBuilder(
                    subject, serialNumber, startDate, endDate,
                    Locale.ENGLISH, subject, SubjectPublicKeyInfo.getInstance(keyPair.public.encoded)
                )
                val contentSigner = JcaContentSignerBuilder(ALGORITHM_SIGN).setProvider(bcProvider).build(keyPair.private)
                val certificateConverter = JcaX509CertificateConverter().setProvider(bcProvider)
                val crtCert = certificateConverter.getCertificate(x509v3CertificateBuilder.build(contentSigner))
                val keyKey = keyPair.private
                AndroidCryptoProviderPref.clientCrt = x509CertificateToPem(crtCert!!)
                // For an RSA private key, the JCA encoded form is PKCS#8 DER.
                AndroidCryptoProviderPref.clientKey = keyKey.encoded
            } catch (e: Exception) {
                // Failures are only logged, so callers get no signal that generation failed.
                logAndRecordException(e)
            }
        }
    }
}
