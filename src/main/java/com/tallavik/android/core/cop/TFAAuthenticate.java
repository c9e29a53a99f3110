/*
 * Builds and runs two-factor and account-recovery requests. Each static factory creates an
 * instance, writes the XML body into m_request and, where needed, replaces the default token/get
 * path. Execute posts the body and parses it into a LoginResponse. On success it also reads
 * auth-opts/transaction/id from the raw XML into the transaction id. executeGenerateBackupCode
 * instead scans the raw reply for error codes and collects recovery code values. The constructor
 * is private, so callers must use a factory and run an execute method before reading the response
 * or the transaction id.
 */
package com.tallavik.android.core.cop;

import android.text.TextUtils;
import android.util.Log;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.WSException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.jdom2.filter.ElementFilter;
import org.jdom2.input.SAXBuilder;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.xml.sax.InputSource;

public class TFAAuthenticate extends CopRequest {
    private LoginResponse m_response;
    private String m_url;

    /**
     * Every request defaults to the /7/token/get path. Factories for other endpoints overwrite
     * m_url after construction.
     */
    private TFAAuthenticate() {
        m_response = new LoginResponse();
        m_url = "/7/token/get";
    }

    /**
     * @param useCode     sends the value as a code instead of a token
     * @param authId      optional authenticator identifier
     * @param fingerPrint optional device fingerprint, adds a machine entry
     * @param id          optional identifier
     * @param code        the code or token value
     * @return TFAAuthenticate object
     */
    public static TFAAuthenticate createAuthenticatorReqest(boolean useCode, String code, String authId, String fingerPrint, String id) {
        TFAAuthenticate authenticate = new TFAAuthenticate();

        StringBuilder xml = new StringBuilder();
        xml.append("<COP>\n");
        {
            xml.append("  <auth-opts>\n");
            {
                xml.append("    <authenticator>\n");
                // The optional id and auth_id are written only when non-empty, so null or empty
                // values add no element.
                if (!TextUtils.isEmpty(id))
                    xml.append("      <id>" + escapeValue(id) + "</id>\n");
                if (!TextUtils.isEmpty(authId))
                    xml.append("      <auth_id>" + escapeValue(authId) + "</auth_id>\n");

                // The same value is sent as code or as token depending on useCode, and it is not
                // checked for emptiness.
                if (useCode)
                    xml.append("      <code>" + escapeValue(code) + "</code>\n");
                else
                    xml.append("      <token>" + escapeValue(code) + "</token>\n");
                xml.append("    </authenticator>\n");
            }

            // A fingerprint adds a machine element that uses the device name as its nickname.
            // Without a fingerprint, no machine is sent.
            if (!TextUtils.isEmpty(fingerPrint)) {
                xml.append("    <machine>\n");
                xml.append("      <fingerprint>" + escapeValue(fingerPrint) + "</fingerprint>\n");
                xml.append("      <nickname>" + escapeValue(OAuthRequest.getDeviceName()) + "</nickname>\n");
                xml.append("    </machine>\n");
            }

            xml.append("  </auth-opts>\n");
            xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
        }
        xml.append("</COP>\n");
        authenticate.m_request = xml.toString();

        return authenticate;
    }

    /**
     * @param useCode sends the value as a code instead of a TOTP
     * @param authId  optional authenticator identifier
     * @param token   optional device fingerprint, adds a machine entry
     * @param id      optional transaction identifier
     * @param code    the code or TOTP value
     * @return TFAAuthenticate object
     */
    public static TFAAuthenticate createSMSAuthenticatorReqest(boolean useCode, String code, String id, String token, String authId) {
        TFAAuthenticate authenticate = new TFAAuthenticate();

        StringBuilder xml = new StringBuilder();
        xml.append("<COP>\n");
        {
            xml.append("  <auth-opts>\n");
            {
                // Here the value goes in a transaction element, as code or totp, instead of the
                // authenticator element used by the factory above.
                xml.append("    <transaction>\n");
                if (!TextUtils.isEmpty(authId))
                    xml.append("<auth_id>" + escapeValue(authId) + "</auth_id>\n");
                if (!TextUtils.isEmpty(id))
                    xml.append("      <id>" + escapeValue(id) + "</id>\n");

                if (useCode)
                    xml.append("      <code>" + escapeValue(code) + "</code>\n");
                else
                    xml.append("      <totp>" + escapeValue(code) + "</totp>\n");
                xml.append("    </transaction>\n");
            }
            if (!TextUtils.isEmpty(token)) {
                xml.append("    <machine>\n");
                xml.append("      <fingerprint>" + escapeValue(token) + "</fingerprint>\n");
                xml.append("      <nickname>" + escapeValue(OAuthRequest.getDeviceName()) + "</nickname>\n");
                xml.append("    </machine>\n");
            }

            xml.append("    </auth-opts>\n");
            xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
        }
        xml.append("</COP>\n");
        authenticate.m_request = xml.toString();

        return authenticate;
    }

    /**
     * Targets securitycode/put, and the three arguments fill ID, Token and OTPToken in that order.
     * Pair it with executeGenerateBackupCode, which reads the codes from the reply.
     */
    public static TFAAuthenticate generateBackupCodes(String token, String otpToken, String code) {
        TFAAuthenticate authenticate = new TFAAuthenticate();

        StringBuilder xml = new StringBuilder();
        xml.append("<COP>\n");
        {
            xml.append("  <User>\n");
            {
                xml.append("    <ID>").append(escapeValue(token)).append("</ID>\n");
                xml.append("    <Token>").append(escapeValue(otpToken)).append("</Token>\n");
                xml.append("    <OTPToken>").append(escapeValue(code)).append("</OTPToken>\n");
            }
            xml.append("  </User>\n");
            xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
        }
        xml.append("</COP>\n");
        authenticate.m_url = "/7/securitycode/put";
        authenticate.m_request = xml.toString();
        return authenticate;
    }

    /**
     * Sends the code argument as the fingerprint of the single machine to delete, along with the
     * user ID and token, to authmachine/delete.
     */
    public static TFAAuthenticate createRemoveTrustedDeviceRequest(String accessToken, String rawToken,
                                                                   String code) {
        TFAAuthenticate authenticate = new TFAAuthenticate();

        StringBuilder xml = new StringBuilder();
        xml.append("<COP>\n");
        {
            xml.append("    <User>\n");
            xml.append("      <ID>" + escapeValue(accessToken) + "</ID>\n");
            xml.append("      <Token>" + escapeValue(rawToken) + "</Token>\n");
            xml.append("    </User>\n");
            xml.append("  <auth-opts>\n");
            xml.append("    <machines>\n");
            xml.append("        <machine>\n");
            xml.append("        <fingerprint>" + escapeValue(code) + "</fingerprint>\n");
            xml.append("        </machine>\n");
            xml.append("    </machines>\n");
            xml.append("    </auth-opts>\n");
            xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
        }
        xml.append("</COP>\n");

        authenticate.m_url = "/7/authmachine/delete";
        authenticate.m_request = xml.toString();
        return authenticate;
    }

    /**
     * Asks totp/get to resend using the transaction id and the purpose. Both are written even when
     * they are empty.
     */
    public static TFAAuthenticate createResendSMSRequest(String authenticatorId, String purpose) {
        TFAAuthenticate resendRequest = new TFAAuthenticate();
        StringBuilder xml = new StringBuilder();
        xml.append("<COP>\n");
        {
            xml.append("  <auth-opts>\n");
            {
                xml.append("    <transaction>\n");
                xml.append("      <id>" + escapeValue(authenticatorId) + "</id>\n");
                xml.append("      <purpose>" + escapeValue(purpose) + "</purpose>\n");
                xml.append("    </transaction>\n");
                xml.append("    </auth-opts>\n");
            }
            xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
        }
        xml.append("</COP>\n");
        resendRequest.m_url = "/7/totp/get";
        resendRequest.m_request = xml.toString();
        return resendRequest;
    }
    /**
     * Posts the email with the fixed method RESET_LINK_PRIMARY to recovery/get.
     */
    public static TFAAuthenticate createRecoveryEmailRequest(String email) {
        TFAAuthenticate resendRequest = new TFAAuthenticate();
        String emailXml = "    <email>" + escapeValue(email) + "</email>\n";
        String serviceCode = String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode());
        resendRequest.m_url = "/7/recovery/get";
        resendRequest.m_request = "<COP>\n" +
                "  <recovery>\n" +
                emailXml +
                "    <method>RESET_LINK_PRIMARY</method>\n" +
                "  </recovery>\n" +
                "  <ServiceCode>" + serviceCode + "</ServiceCode>\n" +
                "</COP>\n";
        return resendRequest;
    }


    /**
     * Keeps null as null instead of passing it to Sanitize. When concatenated into the XML, a null
     * becomes the text null.
     */
    private static String escapeValue(String value) {
        return value == null ? null : CopRequest.Sanitize(value);
    }

    /**
     * Joins the shared base URL with the path chosen by the factory.
     */
    @Override
    public String GetUrl() {
        return CopRequest.URL + m_url;
    }

    public boolean Execute() throws IOException {
        try {
            String rawResponse = ExecuteRequest();
            // The raw text is stored on the response so the success branch below can parse it a
            // second time as a JDOM document.
            m_response.SetRawResponse(rawResponse);
            m_response.Parse(rawResponse);

            if (m_response.IsSucces()) {
                SAXBuilder sb = new SAXBuilder();
                // The resolver returns empty input for any external entity, so no DTD or entity
                // content is loaded while parsing.
                sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                Element doc = sb.build(new StringReader(m_response.GetRawResponse())).getRootElement();
                try {
                    // A missing element anywhere along this path throws, and the exception is
                    // swallowed, leaving mTransactionId unchanged (null on a first run).
                    mTransactionId = doc.getChild("auth-opts").getChild("transaction").getChild("id").getText();

                } catch (Exception jdomex) {
                    // the transaction id is optional in the response
                }
            }
            return m_response.IsSucces();

        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.e("LoginRequest", "Execute failed", ex);
        }

        return false;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    /**
     * Set only by Execute, after a successful response that contains a transaction id.
     */
    private String mTransactionId;

    public LoginResponse GetResponse() {
        return m_response;
    }

    /**
     * Does not use LoginResponse and does not catch IOException from the call.
     */
    public ArrayList executeGenerateBackupCode() throws IOException, WSException {
        ArrayList arrayList = new ArrayList();
        String rawResponse = ExecuteRequest();
        // The raw text is checked for an element holding exactly 4599 or 4114, and the matching
        // WSException code is thrown before any XML parsing.
        if (rawResponse.contains(">4599<")) {
            throw new WSException(4599, "Invalid OTPToken");
        } else if (rawResponse.contains(">4114<")) {
            throw new WSException(4114, "Invalid token");
        } else {
            SAXBuilder sb = new SAXBuilder();
            try {
                // Each element child of recovery/codes contributes the text of its value child.
                // For example, two code elements give a two-item list.
                Element codes = sb.build(new StringReader(rawResponse)).getRootElement().getChild("recovery").getChild("codes");
                Iterator ite = codes.getContent(new ElementFilter()).iterator();

                while (ite.hasNext()) {
                    Element el = (Element) ite.next();
                    arrayList.add(el.getChild("value").getText());
                }
            } catch (JDOMException e) {
                // A parse failure is logged and returns whatever was collected, which may be an
                // empty list.
                Log.e("exceptionCaught", "exception:" + e.getMessage());
            }

        }
        return arrayList;
    }

}
