/*
 * Builds PKCS#10 certificate signing requests with SpongyCastle. generateCSR picks a SHA-256
 * signature algorithm from the private key's algorithm name (RSA or EC), signs a fixed subject
 * name together with the public key, and returns the request. JCESigner is a separate signing
 * helper that generateCSR does not use. Bytes written to its output stream are buffered, and
 * getSignature signs the whole buffer with a JCA Signature set up in the constructor.
 * getAlgorithmIdentifier maps its lowercased algorithm name to an ASN.1 identifier through a
 * static table.
 */
package com.tallavik.android.auth.certificate;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CsrHelper {
    private static final String TAG = "CsrHelper";
    private static final String DEFAULT_SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String EC_SIGNATURE_ALGORITHM = "SHA256withECDSA";
    private static final String CN_PATTERN = "CN=Sample Certificate, O=Sample, OU=Sample APAC";

    public static PKCS10CertificationRequest generateCSR(KeyPair keyPair) throws IOException, OperatorCreationException {
        // The key's algorithm name is matched without regard to case, so "rsa" and "RSA" both map
        // to SHA256withRSA. Any other key algorithm name passes through unchanged and is used as
        // the signature algorithm name.
        String algorithm = keyPair.getPrivate().getAlgorithm();
        if (algorithm.equalsIgnoreCase("RSA")) {
            algorithm = DEFAULT_SIGNATURE_ALGORITHM;
        } else if (algorithm.equalsIgnoreCase("EC")) {
            algorithm = EC_SIGNATURE_ALGORITHM;
        }

        // The signer resolves the algorithm identifier; an unrecognised signature name fails here,
        // before the private key is used. Only the DER encoding of the request info (subject, key
        // and an empty attribute set) is signed.
        ContentSigner signer = new JcaContentSignerBuilder(algorithm).build(keyPair.getPrivate());
        // CN_PATTERN is parsed on commas, giving one RDN per attribute.
        return new JcaPKCS10CertificationRequestBuilder(new X500Name(CN_PATTERN), keyPair.getPublic()).build(signer);
    }

    /**
     * Collects data through getOutputStream and signs it on demand with the private key and
     * algorithm name given at construction.
     */
    public static class JCESigner {
        private String mAlgo;
        private Signature signature;
        private ByteArrayOutputStream outputStream;
        /**
         * Keys are lowercased so that lookups with mAlgo, which is also lowercased, ignore case.
         * Only the three names put here resolve to an identifier.
         */
        private static Map<String, AlgorithmIdentifier> ALGOS = new HashMap<>();

        static {
            ALGOS.put(DEFAULT_SIGNATURE_ALGORITHM.toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11")));
            ALGOS.put("SHA1withRSA".toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.5")));
            ALGOS.put(EC_SIGNATURE_ALGORITHM.toLowerCase(), new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.10045.4.3.2")));
        }

        public OutputStream getOutputStream() {
            return getOutputBuffer();
        }

        public ByteArrayOutputStream getOutputBuffer() {
            return this.outputStream;
        }

        /**
         * Fails with IllegalArgumentException if the provider lacks the algorithm or the key does
         * not suit it. The original exception type is dropped and only its message is kept.
         */
        public JCESigner(PrivateKey privKey, String algo) {
            this.mAlgo = algo.toLowerCase();

            try {
                this.outputStream = new ByteArrayOutputStream();
                this.signature = Signature.getInstance(algo);
                this.signature.initSign(privKey);
            } catch (GeneralSecurityException e) {
                Log.e("CsrHelper", Log.getStackTraceString(e));
                throw new IllegalArgumentException(e.getMessage());
            }
        }

        /**
         * For example, "SHA256withECDSA" lowercases to the EC entry. A name that the provider
         * accepts but the table lacks passes the constructor, yet throws here.
         */
        public AlgorithmIdentifier getAlgorithmIdentifier() {
            AlgorithmIdentifier algoId = ALGOS.get(this.mAlgo);
            if (algoId == null) {
                throw new IllegalArgumentException("Does not support algo: " + this.mAlgo);
            } else {
                return algoId;
            }
        }

        /**
         * Signs everything written to the buffer so far without resetting it. Returns null when
         * signing fails, so callers must check for null.
         */
        public byte[] getSignature() {
            byte[] sig = null;

            try {
                this.signature.update(this.outputStream.toByteArray());
                sig = this.signature.sign();
            } catch (GeneralSecurityException e) {
                Log.e("CsrHelper", Log.getStackTraceString(e));
            }

            return sig;
        }
    }
}
