/*
 * Builds an XML token request from an id and a refresh token and posts it to a version-specific
 * token endpoint. The reply is parsed into a LoginResponse, and the raw text is also kept for
 * GetRawResponse. Execute rethrows IOException so callers can tell transport failures apart, while
 * other errors are logged and return false.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.Logger;

import java.io.IOException;
import java.util.Locale;

public class SessionTokenRequest extends CopRequest
{
    private LoginResponse m_response;
    private String m_rawResponse;
    private String m_url;

    public SessionTokenRequest(String razerId, String refreshToken, int apiVersion, String serviceCode)
    {
        // A null or empty service code falls back to the SDK's code padded to four digits, for
        // example 42 becomes 0042.
        if (serviceCode == null || serviceCode.isEmpty())
            serviceCode = String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode());
        StringBuilder xml = new StringBuilder();
        xml.append("<COP>\n");
        {
            xml.append("  <User>\n");
            {
                xml.append("    <ID>").append(CopRequest.Sanitize(razerId)).append("</ID>\n");
                // The refresh token is sent in the access-token element.
                xml.append("    <access-token>").append(CopRequest.Sanitize(refreshToken)).append("</access-token>\n");
            }
            xml.append("  </User>\n");
            xml.append("  <ServiceCode>").append(serviceCode).append("</ServiceCode>\n");
        }
        xml.append("</COP>\n");
        m_request = xml.toString();
        m_response = new LoginResponse();
        // Only apiVersion 5 and 7 assign an endpoint path. GetUrl appends whatever m_url holds.
        switch (apiVersion)
        {
            case 5:
                m_url = "/5/token/get";
                break;
            case 7:
                m_url = "/7/token/get";
                break;
        }
    }

    @Override
    public String GetUrl()
    {
        return CopRequest.URL.concat(m_url);
    }

    public boolean Execute() throws IOException
    {

        try
        {
            // Stored before parsing, so the raw body stays available even if Parse throws.
            m_rawResponse = ExecuteRequest();
            m_response.Parse(m_rawResponse);
            return m_response.IsSucces();
        }
        catch (IOException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.e("TokenRequest", "Execute failed", ex);
        }

        return false;
    }

    public String GetRawResponse()
    {
        return m_rawResponse;
    }

    public LoginResponse GetResponse()
    {
        return m_response;
    }
}
