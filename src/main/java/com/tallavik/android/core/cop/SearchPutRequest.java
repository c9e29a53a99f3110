/*
 * Builds an XML request that registers one social id for the user under a provider tag. Execute
 * posts it to the search/put endpoint and parses the reply into a plain CopResponse. Execute
 * reports only success or failure, and GetResponse gives access to the parsed response afterwards.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.IRazerUser;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.SocialProvider;

import java.util.Locale;

public class SearchPutRequest extends CopRequest
{
	private CopResponse m_response;
	
	public SearchPutRequest(IRazerUser user, SocialProvider provider, String socialId)
	{
		StringBuilder xml = new StringBuilder();
		xml.append("<COP>\n");
		{
			xml.append("  <User>\n");
			{
				xml.append("    <ID>").append(user.GetId()).append("</ID>\n");
				xml.append("    <Token>").append(user.GetToken()).append("</Token>\n");
			}
			xml.append("  </User>\n");
			
			xml.append("  <externalids>\n");
			{
				// Exactly one entry is written here. The id passes through Sanitize, while the
				// user ID and token above are appended as given.
				xml.append("    <").append(GetTag(provider));
				xml.append(" key=\"").append(Sanitize(socialId)).append("\" />\n");
			}
			xml.append("  </externalids>\n");
			xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
		}
		xml.append("</COP>\n");
		m_request = xml.toString();
		m_response = new CopResponse();
	}
	
	@Override
	public String GetUrl()
	{
		return CopRequest.URL + "/1/search/put";
	}
	
	public boolean Execute()
	{
		try
		{
			// Any exception from sending or parsing is logged and turned into false.
			String rawResponse = ExecuteRequest();
			m_response.Parse(rawResponse);
			return m_response.IsSucces();
		}
		catch(Exception ex)
		{
			Logger.e("SearchPutRequest", "Execute failed", ex);
		}
		
		return false;
	}
	
	private String GetTag(SocialProvider provider)
	{
		String tag;
		
		// Providers other than FACEBOOK and SKYPE are tagged Unknown.
		switch(provider)
		{
		case FACEBOOK:
			tag = "fb";
			break;
		case SKYPE:
			tag = "skype";
			break;
		default:
			tag = "Unknown";
			break;
		}
		
		return tag;
	}
	
	public CopResponse GetResponse()
	{
		return m_response;
	}
}
