/*
 * Logs in through a third-party code with a GET request whose path and query are fixed in the
 * constructor; Execute fetches the reply, keeps the raw text for GetRawResponse and parses it into
 * a LoginResponse, returning its success flag.
 */
package com.tallavik.android.core.cop;

import java.io.IOException;

public class ThirdPartyLoginRequest extends CopRequest {

    private LoginResponse m_response;
    private String m_rawResponse;
    private String m_url;

    public ThirdPartyLoginRequest(String apiVersion, String thirdPartyCode, String thirdPartyName, String returnToken, String app) {
        // Arguments are inserted verbatim into the path and query string, so callers must pass
        // values already fit for a URL.
        m_url = new StringBuilder()
                .append("/razerapi/")
                .append(apiVersion)
                .append("/thirdpartycode/")
                .append(thirdPartyCode)
                .append(".xml")
                .append("?thirdparty_name=")
                .append(thirdPartyName)
                .append("&return_token=")
                .append(returnToken)
                .append("&app=")
                .append(app)
                .toString();
        m_response = new LoginResponse();
    }

    public boolean Execute() throws IOException {
        // GetRawResponse returns null until this has run.
        m_rawResponse = ExecuteGetRequest();
        m_response.Parse(m_rawResponse);
        return m_response.IsSucces();
    }

    public String GetRawResponse() {
        return m_rawResponse;
    }

    public LoginResponse GetResponse() {
        return m_response;
    }

    @Override
    public String GetUrl() {
        return URL.concat(m_url);
    }
}
