/*
 * Talks to the two-factor endpoints by building COP XML envelopes by hand and reading the replies
 * with JDOM. Each static helper creates a fresh request and writes the escaped user ID and token
 * plus a four-digit service code into m_request. Where the default tfamethod path does not apply,
 * it sets m_url, then calls Execute, which sends the body, parses it into mResponse and throws
 * TfaNotSetupException on a ">4329<" marker. The raw reply is then parsed a second time to pull
 * out the field the helper returns. requestForOTPCode returns the id read from
 * auth-opts/transaction/id, the same element getOtpTokenEmailOrSMS sends back as txId.
 */
package com.tallavik.android.core.cop;

import android.util.Log;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.InvalidOtpCode;
import com.tallavik.android.core.SmsOtpLimitExeededException;
import com.tallavik.android.core.TfaNotSetupException;
import com.tallavik.android.core.WSException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.filter.ElementFilter;
import org.json.JSONException;
import org.json.JSONObject;

public class TFAAvailableMethodsRequest extends CopRequest {

    /**
     * Filled by Execute; the static helpers read its raw text after that call, so it only holds a
     * reply once Execute has run.
     */
    private TFAAvailableMethodsResponse mResponse;
    /**
     * Path appended to the base URL in GetUrl; the constructor default serves
     * getTFAAvailableMethods, and the OTP helpers overwrite it before calling Execute.
     */
    private String m_url;
    /**
     * Private, so instances come only from the static helpers, each of which builds and sends one
     * request per call.
     */
    private TFAAvailableMethodsRequest() {
        mResponse = new TFAAvailableMethodsResponse();
        m_url = "/7/tfamethod/get";
    }

    /**
     * Escapes the five XML special characters so IDs, tokens and codes cannot break or add
     * elements in the hand-built request. Example: a&b<c becomes a&amp;b&lt;c. Null comes back as
     * null, which concatenation then writes as the text "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    //OTP TOKEN for Email or SMS.
    public static String getOtpTokenEmailOrSMS(String ID, String Token, String txId, String totp) throws IOException, TfaNotSetupException, WSException, InvalidOtpCode {
        // On success the reply is read as COP/User/OTPToken; an unparsable body or a missing User
        // element surfaces as WSException carrying the raw response text.
        TFAAvailableMethodsRequest request = new TFAAvailableMethodsRequest();
        StringBuilder builder = new StringBuilder();
        builder.append("<COP>\n    <User>\n");
        builder.append("      <ID>" + escapeXml(ID) + "</ID>\n");
        builder.append("      <Token>" + escapeXml(Token) + "</Token>\n");
        builder.append("    </User>\n<auth-opts><transaction>");
        builder.append("<id>" + escapeXml(txId) + "</id>");
        builder.append("<totp>" + escapeXml(totp) + "</totp>");
        builder.append("</transaction></auth-opts>  <ServiceCode>");
        // The service code is zero-padded to four digits with English digits whatever the device
        // locale, e.g. 12 becomes 0012.
        request.m_request = builder.append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n</COP>\n").toString();
        // Overrides the constructor's tfamethod path; both OTP helpers post to this endpoint and
        // differ only in the auth-opts block they send.
        request.m_url = "/7/totp/post";
        // Execute may already throw TfaNotSetupException here, because it checks for ">4329<"
        // right after parsing and before returning.
        if (request.Execute()) {
            org.jdom2.input.SAXBuilder jdomBuilder = new org.jdom2.input.SAXBuilder();
            try {
                org.jdom2.Document document = jdomBuilder.build(new StringReader(request.mResponse.getRawResponse()));
                String otpToken = document.getRootElement().getChild("User").getChildText("OTPToken");
                System.out.print("");
                return otpToken;
            } catch (Exception e) {
                // Catches every exception, including a null pointer from a missing User element,
                // so a malformed success reply is reported the same way as a server error.
                throw new WSException(0, request.mResponse.getRawResponse());
            }
        } else {
            // A reply containing the ">4512<" marker is mapped to InvalidOtpCode; any other
            // failure becomes WSException with the raw body.
            if (request.mResponse.getRawResponse().contains(">4512<")) {
                throw new InvalidOtpCode();
            } else {
                throw new WSException(0, request.mResponse.getRawResponse());
            }
        }
    }

    //OTP TOKEN for Authenticator.
    public static String getOtpTokenAuthenticator(String ID, String Token, String otp) throws IOException, TfaNotSetupException, WSException, InvalidOtpCode {
        // Same flow as the email/SMS variant, but the code goes inside an authenticator block with
        // an empty auth_id instead of a transaction id.
        TFAAvailableMethodsRequest request = new TFAAvailableMethodsRequest();
        StringBuilder builder = new StringBuilder();
        builder.append("<COP>\n    <User>\n");
        builder.append("      <ID>" + escapeXml(ID) + "</ID>\n");
        builder.append("      <Token>" + escapeXml(Token) + "</Token>\n");
        builder.append("    </User>\n<auth-opts><authenticator><auth_id></auth_id>");
        builder.append("<token>" + escapeXml(otp) + "</token>");
        builder.append("</authenticator></auth-opts>  <ServiceCode>");
        request.m_request = builder.append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n</COP>\n").toString();
        request.m_url = "/7/totp/post";
                if (request.Execute()) {
                    org.jdom2.input.SAXBuilder jdomBuilder = new org.jdom2.input.SAXBuilder();
            try {
                org.jdom2.Document document = jdomBuilder.build(new StringReader(request.mResponse.getRawResponse()));
                String otpToken = document.getRootElement().getChild("User").getChildText("OTPToken");
                System.out.print("");
                return otpToken;
            } catch (Exception e) {
                throw new WSException(0, request.mResponse.getRawResponse());
            }
        } else {
            if (request.mResponse.getRawResponse().contains(">4512<")) {
                throw new InvalidOtpCode();
            } else {
                throw new WSException(0, request.mResponse.getRawResponse());
            }
        }
    }

    /**
     * Returns one JSONObject per child element of auth-opts/tfa-methods in the reply.
     */
    public static List<JSONObject> getTFAAvailableMethods(String ID, String Token) throws IOException , TfaNotSetupException{
        TFAAvailableMethodsRequest request = new TFAAvailableMethodsRequest();
        StringBuilder builder = new StringBuilder();
        builder.append("<COP>\n    <User>\n");
        builder.append("      <ID>" + escapeXml(ID) + "</ID>\n");
        builder.append("      <Token>" + escapeXml(Token) + "</Token>\n");
        builder.append("    </User>\n  <ServiceCode>");
        request.m_request = builder.append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n</COP>\n").toString();
        List<JSONObject> tfaMethods = new ArrayList<>();
        JSONObject tfaMethod;
        // The boolean result is not used; the raw reply is parsed whatever Execute reports, and
        // only the presence of auth-opts decides whether methods exist.
        request.Execute();
        org.jdom2.input.SAXBuilder jdomBuilder = new org.jdom2.input.SAXBuilder();
        try {
            org.jdom2.Document document = jdomBuilder.build(new StringReader(request.mResponse.getRawResponse()));
            Element authOpts = document.getRootElement().getChild("auth-opts");
            // Any reply without auth-opts, an error reply included, is treated as two-factor not
            // being set up.
            if (authOpts == null) {
                throw new TfaNotSetupException();
            }
            Element tfaMethodsList = authOpts.getChild("tfa-methods");
            Iterator<Element> iterator = tfaMethodsList.getContent(new ElementFilter()).iterator();
            //executing for each tfa method
            while (iterator.hasNext()) {
                Element tfaMethodElement = iterator.next();
                tfaMethod = new JSONObject();
                // Only direct element children are taken; the ElementFilter skips text and comment
                // nodes between them.
                Iterator<Element> iterator1 = tfaMethodElement.getContent(new ElementFilter()).iterator();
                //adding all child elements as the property of JSON Object
                while (iterator1.hasNext()) {
                    Element methodLevelOneElement = iterator1.next();
                    try {
                    // getValue joins all descendant text, so nested markup is flattened; e.g.
                    // <m><type>sms</type></m> yields {"type":"sms"}, and a repeated child name
                    // keeps the last value.
                    tfaMethod.put(methodLevelOneElement.getName(), methodLevelOneElement.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tfaMethods.add(tfaMethod);
            }
            return tfaMethods;
        } catch (JDOMException e) {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
            if(tfaMethods.size()==0){
                throw  new TfaNotSetupException();
            } else {
                return tfaMethods;
            }
        }
    }

    /**
     * Starts an ad hoc OTP transaction and returns its id from auth-opts/transaction/id.
     */
    public static String requestForOTPCode(String ID, String Token) throws IOException, TfaNotSetupException,WSException,SmsOtpLimitExeededException {
        TFAAvailableMethodsRequest request = new TFAAvailableMethodsRequest();
        String userIDLine, userTokenLine, serviceCode;
        userIDLine = "<ID>" + escapeXml(ID) + "</ID>";
        userTokenLine = "<Token>" + escapeXml(Token) + "</Token>";
        String formattedServiceCode = String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode());
        request.m_url = "/7/totp/get";
        serviceCode = formattedServiceCode;
        // Built as one string with the fixed purpose tfa-adhoc-otp; the ID and token are escaped
        // the same way as in the other helpers.
        request.m_request = "<COP>\n<User>" + userIDLine + userTokenLine + "</User>  <auth-opts>\n    <transaction>\n      <purpose>tfa-adhoc-otp</purpose>\n    </transaction>\n    </auth-opts>\n  <ServiceCode>" + serviceCode + "</ServiceCode>\n</COP>\n";
        if(request.Execute()) {
            try {
                org.jdom2.input.SAXBuilder saxBuilder = new org.jdom2.input.SAXBuilder();
                Document document = saxBuilder.build(new StringReader(request.mResponse.getRawResponse()));
                Element rootElement = document.getRootElement();
                Element authOpts = rootElement.getChild("auth-opts");
                Element transaction = authOpts.getChild("transaction");
                Element id = transaction.getChild("id");
                String txId = id.getValue();
                return txId;
            } catch (JDOMException e) {
                e.printStackTrace();
                throw new WSException(0, request.mResponse.getRawResponse());
            }
        } else if(request.mResponse.getRawResponse().contains(">4320<")){
            try {
                org.jdom2.input.SAXBuilder saxBuilder = new org.jdom2.input.SAXBuilder();
                Document document = saxBuilder.build(new StringReader(request.mResponse.getRawResponse()));
                Element rootElement = document.getRootElement();
                Element authOpts = rootElement.getChild("auth-opts");
                Element transaction = authOpts.getChild("transaction");
                int remainingSeconds = Integer.parseInt(transaction.getChildText("remaining_secs"));
                String txID = transaction.getChildText("last_transaction_id");
                // Thrown inside the try but not caught there, because the catch handles only
                // JDOMException.
                throw new SmsOtpLimitExeededException(remainingSeconds, txID);
            } catch (JDOMException e) {
                e.printStackTrace();
                throw new WSException(0, request.mResponse.getRawResponse());
            }
        } else {
            throw new WSException(0, request.mResponse.getRawResponse());
        }

    }

    /**
     * Parses before checking the ">4329<" marker, so mResponse holds the parsed reply even when
     * TfaNotSetupException is thrown; otherwise the parsed success flag is returned.
     */
    public boolean Execute() throws IOException , TfaNotSetupException{
        String rawResponse = ExecuteRequest();
        mResponse.Parse(rawResponse);
        if (rawResponse.contains(">4329<")) {
            throw new TfaNotSetupException();
        }
        return mResponse.IsSucces();
    }

    public TFAAvailableMethodsResponse GetResponse() {
        return mResponse;
    }

    @Override
    public String GetUrl() {
        // URL is the base inherited from CopRequest and m_url supplies the path, e.g. URL followed
        // by /7/totp/get.
        return URL.concat(m_url);
    }
}
