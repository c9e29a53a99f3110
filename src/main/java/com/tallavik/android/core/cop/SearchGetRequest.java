/*
 * Builds an XML search request with the user's ID and token, one external-id entry per social id,
 * and the zero-padded service code. Execute posts it to the search/get endpoint and parses the
 * reply into a SearchGetResponse. That response is created with the same provider tag used for the
 * entries. GetResponse holds parsed data only after Execute has run.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.IRazerUser;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.SocialProvider;

import java.util.List;
import java.util.Locale;

public class SearchGetRequest extends CopRequest
{
	private SearchGetResponse m_response;
	
	public SearchGetRequest(IRazerUser user, SocialProvider provider, List<String> socialIds)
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
				// An empty list gives an empty externalids element. Each id passes through
				// Sanitize before it goes into the key attribute.
				for(String socialId : socialIds)
				{
					xml.append("    <").append(GetTag(provider));
					xml.append(" key=\"").append(Sanitize(socialId)).append("\" />\n");
				}
			}
			xml.append("  </externalids>\n");
			// Locale.ENGLISH keeps the digits ASCII, and %04d pads to four, so 7 becomes 0007
			// while longer codes are not cut.
			xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
		}
		xml.append("</COP>\n");
		m_request = xml.toString();
		m_response = new SearchGetResponse(GetTag(provider));
	}
	
	@Override
	public String GetUrl()
	{
		return CopRequest.URL + "/1/search/get";
	}
	
	public boolean Execute()
	{
		try
		{
			String rawResponse = ExecuteRequest();
			m_response.Parse(rawResponse);
			// Any exception from sending or parsing is logged below and reported as false.
			return m_response.IsSucces();
		}
		catch(Exception ex)
		{
			Logger.e("SearchGetRequest", "Execute failed",
					ex);
		}
		
		return false;
	}
	
	private String GetTag(SocialProvider provider)
	{
		String tag;
		
		// Providers other than FACEBOOK and SKYPE get the tag Unknown.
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
	
	public SearchGetResponse GetResponse()
	{
		return m_response;
	}
}
