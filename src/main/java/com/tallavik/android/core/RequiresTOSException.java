/*
 * Extracts terms-of-service details from a server error. A JSON body supplies the session token
 * and an optional scope, while a JSON message string or non-JSON text is parsed as XML for the Tos
 * scope.
 */
package com.tallavik.android.core;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to help parsing exceptions nested in JSON as an escaped String.
 */
public class RequiresTOSException extends Exception
{
    public String tosOauth2session_token;

    public String tosScope;

    public RequiresTOSException(String exceptionMessage)
    {
        super(exceptionMessage);
        try
        {
            JSONObject theResponse = new JSONObject(exceptionMessage);
            if (theResponse.has("message"))
            {
                exceptionMessage = theResponse.getString("message");
                // Throwing here reuses the catch block, so the embedded message string is parsed
                // as XML instead of being read for session_token. A JSON body without
                // session_token also lands in the catch and is passed to the XML parser unchanged.
                throw new JSONException("");
            }

            tosOauth2session_token = theResponse.getString("session_token");
            if (theResponse.has("tos_scope"))
                tosScope = theResponse.getString("tos_scope");
        }
        catch (JSONException ex)
        {
            SAXBuilder sb = new SAXBuilder();
            sb.setEntityResolver(new EntityResolver()
            {
                @Override
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    return new InputSource(new StringReader(""));
                }
            });

            try
            {
                Element doc = sb.build(new StringReader(exceptionMessage)).getRootElement();
                // Any failure here, such as a missing Tos or scope element, is ignored and leaves
                // tosScope null.
                tosScope = doc.getChild("Tos").getChild("scope").getText();
            }
            catch (Exception ex1)
            {

            }
        }
    }
}
