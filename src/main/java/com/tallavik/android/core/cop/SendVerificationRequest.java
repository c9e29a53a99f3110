/*
 * Builds an XML request holding a verification key and an email or phone login id. Execute posts
 * it to the loginverification endpoint, parses the reply into a CopResponse and returns only
 * whether that response reports success.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.LoginType;

import java.util.Locale;

public class SendVerificationRequest extends CopRequest
{
	private CopResponse m_response;
	
	public SendVerificationRequest(String verificationKey, String loginId, LoginType loginType)
	{
		String field;
		// The login type picks the tag name for loginId. Any type other than Email or Phone is
		// rejected before any XML is built.
		if (loginType == LoginType.Email)
			field = "email";
		else if (loginType == LoginType.Phone)
			field = "phone";
		else
			throw new IllegalArgumentException("Invalid login type");

		StringBuilder xml = new StringBuilder();
		xml.append("<COP>\n");
		{
			xml.append("  <User>\n");
			{
				xml.append("    ").append(BuildTag("verification-key", verificationKey));
				xml.append("    ").append(BuildTag(field, loginId));
			}
			xml.append("  </User>\n");
			// The service code is padded to four ASCII digits, for example 42 becomes 0042.
			xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
		}
		xml.append("</COP>\n");
		m_request = xml.toString();
		m_response = new CopResponse();
	}
	
	@Override
	public String GetUrl()
	{
		return CopRequest.URL + "/5/loginverification/post";
	}
	
	public boolean Execute()
	{
		
		// Failures from sending or parsing are logged and reported as false rather than thrown.
		try
		{
			String rawResponse = ExecuteRequest();
			m_response.Parse(rawResponse);
			return m_response.IsSucces();
		}
		catch(Exception ex)
		{
			Logger.e("SendVerificationRequest", "Execute failed", ex);
		}
		
		return false;
	}
	
	public CopResponse GetResponse()
	{
		return m_response;
	}
}
