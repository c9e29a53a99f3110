/*
 * Reads link_key, avatar, email and razer_id from a JSON conflict response into public fields,
 * leaving any absent key null.
 */
package com.tallavik.android.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to help parsing exceptions nested in JSON
 */
public class SSIConflictException extends Exception
{
	public String link_key;
	public String avatar;
	public String email;
	public String razer_id;

	public SSIConflictException(String exceptionMessage)
	{
		super(exceptionMessage);
		try
		{
			// Input that is not JSON is only logged, and all four fields stay null.
			JSONObject object = new JSONObject(exceptionMessage);
			if(object.has("link_key")) {
				link_key = object.getString("link_key");
			}
			if(object.has("avatar")) {
				avatar = object.getString("avatar");
			}
			if(object.has("email")) {
				email = object.getString("email");
			}
			if(object.has("razer_id")) {
				razer_id = object.getString("razer_id");
			}
			System.out.print("");
		}
		catch (JSONException ex)
		{
			Log.e("exceptionCaught", "exception:" + ex.getMessage());
		}
	}
}
