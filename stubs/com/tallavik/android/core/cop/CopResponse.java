package com.tallavik.android.core.cop;

import android.sax.RootElement;
import android.util.Xml;

/**
 * Stand-in for the account SDK's CopResponse: parses a COP reply ({@code <COP><Status><Errno/>
 * <Message/></Status><RequestStatus><ErrorList><Error><ErrorCode/></Error></ErrorList><Server/>
 * </RequestStatus>...</COP>}, the form HttpUtility.GetFailResponse writes); Errno 0 is success.
 * Subclasses add their listeners in {@link #Parse(RootElement)}.
 */
public class CopResponse {
    /** The status block of a reply. */
    public static class RequestStatus {
        public int Errno = -1;
        public int ErrorCode;
        public String Message;
        public String Server;
    }

    private final RequestStatus mStatus = new RequestStatus();
    private String mRaw;

    /** A reply that is not well-formed XML throws IllegalArgumentException. */
    public void Parse(String rawResponse) {
        mRaw = rawResponse;
        RootElement root = new RootElement("COP");
        android.sax.Element status = root.getChild("Status");
        status.getChild("Errno").setEndTextElementListener(body -> mStatus.Errno = Integer.parseInt(body.trim()));
        status.getChild("Message").setEndTextElementListener(body -> mStatus.Message = body);
        android.sax.Element request = root.getChild("RequestStatus");
        request.getChild("Server").setEndTextElementListener(body -> mStatus.Server = body);
        request.getChild("ErrorList").getChild("Error").getChild("ErrorCode")
                .setEndTextElementListener(body -> mStatus.ErrorCode = Integer.parseInt(body.trim()));
        Parse(root);
        try {
            Xml.parse(rawResponse, root.getContentHandler());
        } catch (org.xml.sax.SAXException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void Parse(RootElement root) {}

    public boolean IsSucces() { return mStatus.Errno == 0; }

    public boolean IsSuccess() { return IsSucces(); }

    public RequestStatus GetRequestStatus() { return mStatus; }

    /** False when the server rejected the user token (code 4114). */
    public boolean IsTokenValid() { return mStatus.ErrorCode != 4114; }

    public int GetErrorCode() { return mStatus.ErrorCode; }

    public String GetErrorMessage() { return mStatus.Message; }

    public void SetRawResponse(String raw) { mRaw = raw; }

    public String GetRawResponse() { return getRawResponse(); }

    public String getRawResponse() { return mRaw; }
}
