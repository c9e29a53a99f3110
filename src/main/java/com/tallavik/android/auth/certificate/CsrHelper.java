package com.tallavik.android.auth.certificate;

import android.util.Log;

import com.google.firebase.inappmessaging.internal.injection.modules.l;

import io.grpc.okhttp.r;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.minidev.asm.f;

import org.bouncycastle.asn1.j;
import org.bouncycastle.operator.c;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.t0;
import org.spongycastle.asn1.pkcs.Attribute;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.pkcs.CertificationRequestInfo;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.pkcs.RSASSAPSSparams;
import org.spongycastle.asn1.x500.AttributeTypeAndValue;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.X500NameTokenizer;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.spongycastle.operator.jcajce.OperatorHelper;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.util.Strings;

/**
 * Builds PKCS#10 certificate signing requests for a key pair, always with the fixed subject from
 * CN_PATTERN.
 */
public class CsrHelper {
    private static final String TAG = "CsrHelper";
    private static final String DEFAULT_SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String EC_SIGNATURE_ALGORITHM = "SHA256withECDSA";
    /**
     * Parsed below on commas, giving one RDN per attribute: CN, O and OU, in that order.
     */
    private static final String CN_PATTERN = "CN=Sample Certificate, O=Sample, OU=Sample APAC";

    /**
     * Signs with the pair's private key and embeds its public key. RSA keys sign with
     * SHA256withRSA and EC keys with SHA256withECDSA. Any other key algorithm name is used
     * unchanged as the signature name, and the lookup below must know it.
     */
    public static PKCS10CertificationRequest generateCSR(KeyPair keyPair) throws IOException, c {
        String algorithm = keyPair.getPrivate().getAlgorithm();
        if (algorithm.equalsIgnoreCase("RSA")) {
            algorithm = DEFAULT_SIGNATURE_ALGORITHM;
        } else if (algorithm.equalsIgnoreCase("EC")) {
            algorithm = EC_SIGNATURE_ALGORITHM;
        }

        // Resolve the signature algorithm identifier
        Object signatureNames = OperatorHelper.b;
        l jcaJceHelper = new l(23);
        OperatorHelper operatorHelper = new OperatorHelper(jcaJceHelper);
        Object algorithms = DefaultSignatureAlgorithmIdentifierFinder.a_3;
        String upperName = Strings.e(algorithm);
        ASN1ObjectIdentifier sigOid = (ASN1ObjectIdentifier) DefaultSignatureAlgorithmIdentifierFinder.a_3.get(upperName);
        // An unrecognised signature name fails here with IllegalArgumentException, before the
        // private key is used.
        if (sigOid == null) {
            String message = "Unknown signature type requested: ".concat(upperName);
            throw new IllegalArgumentException(message);
        }
        // The parameters field takes one of three forms: left out, an explicit value from the
        // parameter table, or DER NULL. This identifier is the one written into the request, so it
        // must describe the signature actually produced.
        AlgorithmIdentifier sigAlgId;
        if (DefaultSignatureAlgorithmIdentifierFinder.b.contains(sigOid)) {
            sigAlgId = new AlgorithmIdentifier(sigOid);
        } else {
            HashMap params = DefaultSignatureAlgorithmIdentifierFinder.c;
            if (params.containsKey(upperName)) {
                ASN1Encodable param = (ASN1Encodable) params.get(upperName);
                sigAlgId = new AlgorithmIdentifier(sigOid, param);
            } else {
                DERNull nullParam = DERNull.a;
                sigAlgId = new AlgorithmIdentifier(sigOid, nullParam);
            }
        }
        if (DefaultSignatureAlgorithmIdentifierFinder.d_2.contains(sigOid)) {
            ASN1ObjectIdentifier rsaEncryption = PKCSObjectIdentifiers.a;
        }
        ASN1ObjectIdentifier pssOid = PKCSObjectIdentifiers.g;
        ASN1Primitive sigAlgOid = sigAlgId.a;
        if (sigAlgOid.equals(pssOid)) {
            ((RSASSAPSSparams) sigAlgId.b).getClass();
        } else {
            ASN1ObjectIdentifier digestOid = (ASN1ObjectIdentifier) DefaultSignatureAlgorithmIdentifierFinder.e_2.get(sigOid);
        }

        // Set up the signing stream
        PrivateKey privateKey = keyPair.getPrivate();
        org.bouncycastle.jcajce.io.c signatureStream;
        try {
            l helper = operatorHelper.a_3;
            Signature signature;
            // If the provider has no Signature under the derived name, it is retried once with the
            // name mapped from the OID. With no mapping, the original NoSuchAlgorithmException
            // propagates.
            try {
                if (false) {
                    throw (NoSuchAlgorithmException) null;
                }
                signature = helper.createSignature(OperatorHelper.getSignatureAlgorithmName(sigAlgId));
            } catch (NoSuchAlgorithmException e) {
                HashMap oidNames = OperatorHelper.b;
                if (oidNames.get(sigAlgOid) == null) {
                    throw e;
                }
                signature = helper.createSignature((String) oidNames.get(sigAlgOid));
            }
            // The stream below passes every written byte to this Signature, so initSign must run
            // before anything is written.
            signature.initSign(privateKey);
            signatureStream = new org.bouncycastle.jcajce.io.c(1);
            signatureStream.b = signature;
        } catch (GeneralSecurityException e) {
            String message = "cannot create signer: " + e.getMessage();
            c creationException = new c(message);
            creationException.b = e;
            throw creationException;
        }

        // Build the subject name from CN_PATTERN
        Object initialStyle = X500Name.e_2;
        org.spongycastle.asn1.x500.style.a style = X500Name.e_2;
        style.getClass();
        // Tokens are split on commas. A token with '+' after its first character becomes one
        // multi-valued RDN; any other token becomes a single-valued RDN. A pair without '=' throws
        // IllegalArgumentException.
        X500NameTokenizer tokenizer = new X500NameTokenizer(CN_PATTERN, ',');
        r nameBuilder = new r(12);
        nameBuilder.c_2 = new Vector<>();
        nameBuilder.b_2 = style;
        while (tokenizer.a()) {
            String token = tokenizer.b();
            if (token.indexOf('+') > 0) {
                X500NameTokenizer plusTokenizer = new X500NameTokenizer(token, '+');
                String firstPair = plusTokenizer.b();
                X500NameTokenizer firstTokenizer = new X500NameTokenizer(firstPair, '=');
                String firstAttribute = firstTokenizer.b();
                if (!firstTokenizer.a()) {
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                String firstValue = firstTokenizer.b();
                ASN1ObjectIdentifier firstOid = style.J(firstAttribute.trim());
                // A '+' token that holds only one pair is added below as a single-valued RDN.
                if (plusTokenizer.a()) {
                    Vector oids = new Vector<>();
                    Vector values = new Vector<>();
                    oids.addElement(firstOid);
                    values.addElement(f.E(firstValue));
                    while (plusTokenizer.a()) {
                        String pair = plusTokenizer.b();
                        X500NameTokenizer pairTokenizer = new X500NameTokenizer(pair, '=');
                        String attribute = pairTokenizer.b();
                        if (!pairTokenizer.a()) {
                            throw new IllegalArgumentException("badly formatted directory string");
                        }
                        String value = pairTokenizer.b();
                        oids.addElement(style.J(attribute.trim()));
                        values.addElement(f.E(value));
                    }
                    // Types and values stay index-aligned: the i-th OID pairs with the i-th value,
                    // in token order.
                    int oidCount = oids.size();
                    ASN1ObjectIdentifier[] oidArray = new ASN1ObjectIdentifier[oidCount];
                    for (int i = 0; i != oidCount; i++) {
                        oidArray[i] = (ASN1ObjectIdentifier) oids.elementAt(i);
                    }
                    int valueCount = values.size();
                    String[] valueArray = new String[valueCount];
                    for (int i = 0; i != valueCount; i++) {
                        valueArray[i] = (String) values.elementAt(i);
                    }
                    ASN1Encodable[] encodedValues = new ASN1Encodable[valueCount];
                    for (int i = 0; i != valueCount; i++) {
                        ASN1ObjectIdentifier oid = oidArray[i];
                        String value = valueArray[i];
                        ((net.minidev.asm.e) nameBuilder.b_2).getClass();
                        encodedValues[i] = net.minidev.asm.e.F(oid, value);
                    }
                    AttributeTypeAndValue[] typeAndValues = new AttributeTypeAndValue[oidCount];
                    for (int i = 0; i != oidCount; i++) {
                        ASN1ObjectIdentifier oid = oidArray[i];
                        ASN1Encodable value = encodedValues[i];
                        AttributeTypeAndValue typeAndValue = new AttributeTypeAndValue();
                        typeAndValue.a = oid;
                        typeAndValue.b = value;
                        typeAndValues[i] = typeAndValue;
                    }
                    Vector rdnList = (Vector) nameBuilder.c_2;
                    RDN rdn = new RDN();
                    t0 valueSet = new t0(typeAndValues, true, 0);
                    valueSet.d = -1;
                    rdn.a_3 = valueSet;
                    rdnList.addElement(rdn);
                    continue;
                }
                nameBuilder.g(firstOid, f.E(firstValue));
                continue;
            }
            X500NameTokenizer pairTokenizer = new X500NameTokenizer(token, '=');
            String attribute = pairTokenizer.b();
            if (!pairTokenizer.a()) {
                throw new IllegalArgumentException("badly formatted directory string");
            }
            String value = pairTokenizer.b();
            nameBuilder.g(style.J(attribute.trim()), f.E(value));
        }
        Vector rdnVector = (Vector) nameBuilder.c_2;
        int rdnCount = rdnVector.size();
        RDN[] rdns = new RDN[rdnCount];
        for (int i = 0; i != rdnCount; i++) {
            rdns[i] = (RDN) rdnVector.elementAt(i);
        }
        Object currentStyle = X500Name.e_2;
        int length = rdns.length;
        // The subject gets a fresh array, so later writes to rdns don't reach it.
        RDN[] rdnCopy = new RDN[length];
        System.arraycopy(rdns, 0, rdnCopy, 0, length);
        X500Name subject = new X500Name(style, rdnCopy);
        subject.c = style;

        SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
        ArrayList attributes = new ArrayList<>();
        CertificationRequestInfo requestInfo;
        // The attributes field is required in the request info, so an empty list still produces an
        // empty set rather than leaving the field out.
        if (attributes.isEmpty()) {
            t0 emptySet = new t0(0);
            requestInfo = new CertificationRequestInfo(subject, publicKeyInfo, emptySet);
        } else {
            com.google.firebase.remoteconfig.internal.a attributeVector = new com.google.firebase.remoteconfig.internal.a(14);
            for (Object item : attributes) {
                Attribute attribute;
                if (item != null && !(item instanceof Attribute)) {
                    if (!(item instanceof ASN1Sequence)) {
                        String message = "unknown object in factory: ".concat(item.getClass().getName());
                        throw new IllegalArgumentException(message);
                    }
                    ASN1Sequence sequence = (ASN1Sequence) item;
                    attribute = new Attribute();
                    attribute.a = (ASN1ObjectIdentifier) sequence.getObjectAt(0);
                    attribute.b = (ASN1Set) sequence.getObjectAt(1);
                } else {
                    attribute = (Attribute) item;
                }
                attributeVector.e(attribute);
            }
            t0 attributeSet = new t0(attributeVector, true, 0);
            attributeSet.d = -1;
            requestInfo = new CertificationRequestInfo(subject, publicKeyInfo, attributeSet);
        }

        // Sign the request info, then re-parse the encoded request
        CertificationRequest request;
        try {
            // Only the DER encoding of the request info is signed, so the subject, the key and the
            // attributes fix the signed bytes.
            signatureStream.write(requestInfo.getEncoded("DER"));
            signatureStream.close();
            byte[] signatureBytes;
            try {
                signatureBytes = signatureStream.b.sign();
            } catch (SignatureException e) {
                String message = "exception obtaining signature: " + e.getMessage();
                org.bouncycastle.operator.d operatorException = new org.bouncycastle.operator.d(message);
                operatorException.b = e;
                throw operatorException;
            }
            // Signature bytes are whole octets, so the bit string has zero padding bits.
            DERBitString signatureBits = new DERBitString(signatureBytes, 0);
            request = new CertificationRequest();
            request.a_3 = requestInfo;
            request.b_2 = sigAlgId;
            request.c_2 = signatureBits;
        } catch (IOException e) {
            // Any IOException while encoding or feeding the signer becomes an unchecked
            // IllegalStateException, and the cause is not kept.
            throw new IllegalStateException("cannot produce certification request signature");
        }

        // The finished request is encoded and parsed back, so the returned object wraps exactly
        // the structure its DER encoding describes.
        byte[] csrBytes = request.getEncoded();
        CertificationRequest parsedRequest;
        try {
            parsedRequest = CertificationRequest.getInstance(ASN1Primitive.fromByteArray(csrBytes));
        } catch (ClassCastException e) {
            // A failed cast and a bad argument during parsing are both reported as malformed data,
            // with the cause kept.
            throw new j("malformed data: " + e.getMessage(), e, 4);
        } catch (IllegalArgumentException e) {
            throw new j("malformed data: " + e.getMessage(), e, 4);
        }
        return new PKCS10CertificationRequest(parsedRequest);
    }

    /**
     * Collects all written data in a buffer and signs it in one step. The algorithm identifier
     * comes from the fixed table, not from the provider.
     */
    public static class JCESigner {
        private String mAlgo;
        private Signature signature;
        private ByteArrayOutputStream outputStream;
        /**
         * Keys are lower-case JCA names, matching the lower-cased name each instance stores.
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
         * The provider lookup uses algo exactly as given, while the identifier lookup ignores
         * case. An algorithm the provider supports but the table lacks still constructs, and fails
         * only in getAlgorithmIdentifier. Key or algorithm errors are logged and rethrown as
         * IllegalArgumentException.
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

        public AlgorithmIdentifier getAlgorithmIdentifier() {
            AlgorithmIdentifier algoId = ALGOS.get(this.mAlgo);
            if (algoId == null) {
                throw new IllegalArgumentException("Does not support algo: " + this.mAlgo);
            } else {
                return algoId;
            }
        }

        /**
         * Signs the whole buffer at once. After sign, the Signature returns to its state just
         * after initSign, so a later call signs the full buffer again, including bytes written
         * since. A signing failure is logged and null is returned.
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
