/*
 * Collects Setting entries from an XML reply by registering SAX listeners on SettingsList/Setting
 * and on its Name, Path, Data and UpdateTimestamp children. The child listeners write into one
 * shared Setting. At the end of each Setting element, a new Setting built from the shared one is
 * appended to the list.
 */
package com.tallavik.android.core.cop;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;

import com.tallavik.android.core.Setting;

import java.util.ArrayList;
import java.util.List;

public class SettingListResponse extends CopResponse
{
	private List<Setting> m_settings;
	
	public List<Setting> GetSettings()
	{
		return m_settings;
	}

	@Override
	public void Parse(RootElement root)
	{
		// A new list is made on every Parse call, so results from an earlier parse are dropped.
		// GetSettings returns null until Parse has run.
		m_settings = new ArrayList<Setting>();
		
		Element settingsNode = root.getChild("SettingsList").getChild("Setting");
		// This is never reset between entries, so a child missing from a later Setting keeps its
		// value from the previous entry.
		final Setting current = new Setting();
		
		settingsNode.setEndElementListener(new EndElementListener()
		{
			@Override
			public void end()
			{
				m_settings.add(new Setting(current));
			}
		});
		
		Element setting = settingsNode.getChild("Name");
		setting.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				current.Name = body;
			}
		});
		
		setting = settingsNode.getChild("Path");
		setting.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				current.Path = body;
			}
		});
		
		setting = settingsNode.getChild("Data");
		setting.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				// The Data element's text is stored as DataUrl.
				current.DataUrl = body;
			}
		});
		
		setting = settingsNode.getChild("UpdateTimestamp");
		setting.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				try
				{
					// A non-numeric timestamp is printed and resets Timestamp to the Setting default.
					current.Timestamp = Long.parseLong(body);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					current.Timestamp = new Setting().Timestamp;
				}
			}
		});
	}
}
