package com.tallavik.android.core.cop;

import java.io.IOException;

import com.tallavik.android.core.HttpUtility;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the account SDK's CopRequest: an XML request to the account (COP) server. Subclasses
 * build {@link #m_request} and name their path in {@link #GetUrl()}.
 */
public abstract class CopRequest {
    public static final String URL = "https://cop.accounts.example";
    private static final MediaType XML = MediaType.get("application/xml; charset=utf-8");

    protected String m_request;

    public abstract String GetUrl();

    protected String ExecuteRequest() throws IOException {
        return HttpUtility.getInstance().getStringResponse(OAuthRequest.createRequestBuilder().url(GetUrl())
                .post(RequestBody.create(m_request, XML)).build());
    }

    protected String ExecuteGetRequest() throws IOException {
        return HttpUtility.getInstance().getStringResponse(OAuthRequest.createRequestBuilder().url(GetUrl()).get().build());
    }

    /** Escapes the XML special characters of a value. */
    public static String Sanitize(String value) {
        if (value == null) return "";
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String BuildTag(String tag, String value) {
        return "<" + tag + ">" + Sanitize(value) + "</" + tag + ">\n";
    }
}
