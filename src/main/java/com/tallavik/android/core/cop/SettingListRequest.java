/*
 * Builds an XML settings-list query for the user that names one setting by id and path, along with
 * the SDK's project name. Execute posts it to the settingslist/get endpoint and parses the reply
 * into a SettingListResponse. GetResponse returns that response, whose settings are filled only
 * after Execute has run.
 */
package com.tallavik.android.core.cop;

import com.tallavik.android.core.IRazerUser;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.SynapseSDK;

import java.util.Locale;

public class SettingListRequest extends CopRequest
{
	private SettingListResponse m_response;
	
	public SettingListRequest(IRazerUser user, String path, String settingId)
	{
		SynapseSDK sdk = SynapseSDK.GetInstance();
		
		StringBuilder xml = new StringBuilder();
		xml.append("<COP>\n");
		{
			xml.append("  <User>\n");
			{
				xml.append("    <ID>").append(user.GetId()).append("</ID>\n");
				xml.append("    <Token>").append(user.GetToken()).append("</Token>\n");
			}
			xml.append("  </User>\n");
			
			xml.append("  <Setting>\n");
			{
				// The setting id and path go through Sanitize. Data and the product Version are
				// sent as empty elements.
				xml.append("    <Name>").append(CopRequest.Sanitize(settingId)).append("</Name>\n");
				xml.append("    <Path>").append(CopRequest.Sanitize(path)).append("</Path>\n");
				xml.append("    <Data></Data>\n");
			}
			xml.append("  </Setting>\n");
			
			xml.append("  <Product>\n");
			{
				xml.append("    <Name>").append(CopRequest.Sanitize(sdk.GetProjectName())).append("</Name>\n");
                xml.append("    <Version></Version>\n");
			}
			xml.append("  </Product>\n");
			// Locale.ENGLISH with %04d gives ASCII digits padded to four, so 7 is sent as 0007.
			xml.append("  <ServiceCode>").append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n");
		}
		xml.append("</COP>\n");
		m_request = xml.toString();
		m_response = new SettingListResponse();
	}
	
	@Override
	public String GetUrl()
	{
		return CopRequest.URL + "/1/settingslist/get";
	}
	
	public boolean Execute()
	{
		
		// Any exception from the call or from parsing is logged and reported as false.
		try
		{
			String rawResponse = ExecuteRequest();
			m_response.Parse(rawResponse);
			return m_response.IsSucces();
		}
		catch(Exception ex)
		{
			Logger.e("SettingListRequest", "Execute failed", ex);
		}
		
		return false;
	}
	
	public SettingListResponse GetResponse()
	{
		return m_response;
	}
}
