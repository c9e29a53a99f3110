/*
 * Sends a COP XML request with the user's id, token and service code to the profile endpoint, then
 * parses the reply into a UserProfileResponse. Execute returns the reply's success flag.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.IRazerUser;
import com.tallavik.android.core.Logger;

import java.io.IOException;
import java.util.Locale;

public class GetUserProfileRequest extends CopRequest
{
    private UserProfileResponse m_response;

    public GetUserProfileRequest(IRazerUser user)
    {
        super();
        // The service code is zero-padded to four digits, so 42 becomes "0042"; Locale.ENGLISH
        // keeps the digits ASCII.
        String cop = "<COP>\n" +
                     "  <User>\n" +
                     "    <ID>" + user.GetId() + "</ID>\n" +
                     "    <Token>" + user.GetToken() + "</Token>\n" +
                     "  </User>\n" +
                     "  <ServiceCode>" + String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode()) + "</ServiceCode>\n" +
                     "</COP>\n";
        m_request = cop;
        m_response = new UserProfileResponse();
    }

    @Override
    public String GetUrl()
    {
        return URL + "/5/user/get";
    }

    public boolean Execute() throws IOException
    {
        // I/O failures propagate to the caller; any other failure, including parse errors, is
        // logged and reported as false.
        try
        {
            String responseXml = ExecuteRequest();
            m_response.Parse(responseXml);
            return m_response.IsSucces();
        }
        catch(IOException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.e("GetUserProfileRequest", "Execute failed", ex);
            return false;
        }
    }

    public UserProfileResponse GetResponse()
    {
        return m_response;
    }
}
