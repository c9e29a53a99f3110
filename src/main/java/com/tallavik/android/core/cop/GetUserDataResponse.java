/*
 * Fills a UserData object from a User XML response by registering Android SAX listeners on the
 * expected element paths, so values are stored as each element closes. Parse only wires the
 * listeners and must be called with the root element before the SAX parse runs. It creates a fresh
 * UserData, then hooks text fields for identity, names, gender, fitness figures, language, locale
 * and avatar, and hands birth date, email and phone logins to helper methods. Birth date parts and
 * the login currently being read are held as state shared between callbacks. GetUserData hands
 * back the filled object once parsing ends.
 */
package com.tallavik.android.core.cop;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.tallavik.android.core.FitnessUnit;
import com.tallavik.android.core.Gender;
import com.tallavik.android.core.HttpUtility;
import com.tallavik.android.core.Language;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.LoginData;
import com.tallavik.android.core.UserData;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;

/**
 * Overrides the Parse hook of CopResponse; everything it reads is written into m_userData as SAX
 * events arrive.
 */
public class GetUserDataResponse extends CopResponse
{	
	private static final String TAG = "GetUserDataResponse";
	
	// *******************************************************************************
	// Member fields
	// ******************************************************************************
	private UserData m_userData;

	/**
	 * Birth date parts arrive in separate elements, so they are kept here and the full date is
	 * rebuilt whenever any one of them is read.
	 */
	private int		m_birthYear;
	private int		m_birthMonth;
	private int		m_birthDay;
	
	// *******************************************************************************
	// Method: GetUserData
	// *******************************************************************************
    public UserData GetUserData()
    {
    	// Null before the first Parse call, because m_userData is only created there.
    	return m_userData;
    }

	// *******************************************************************************
	// Method: Parse
	// *******************************************************************************
    @Override
    public void Parse(RootElement root)
    {
    	// A new object on each call, so values from a previous parse do not carry over.
    	m_userData = new UserData();
    	//init default values
    	m_birthYear =  Calendar.getInstance().get(Calendar.YEAR);
		// Month 0 is January in Calendar. If BirthDay never arrives, the lenient GregorianCalendar
		// reads day 0 as the last day of the previous month, so (1990, 0, 0) becomes 31 December
		// 1989.
		m_birthMonth = 0;
		m_birthDay = 0;
    	
        // ******************************************************************************
		// Header
		// ******************************************************************************
		Element USER = root.getChild("User");

	    // ******************************************************************************
		// Razer Info
		// ******************************************************************************
		USER.getChild("razer-id").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					// An empty element leaves the value UserData was created with.
					if(TextUtils.isEmpty(body))
						return;
					m_userData.SetRazerId(body);
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating razer-id", ex);
				}
			}
        });
		
	    // ******************************************************************************
		// Personal Info
		// ******************************************************************************
		USER.getChild("LastName").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					m_userData.SetLastName(body);
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating LastName", ex);
				}
			}
        });			

		USER.getChild("FirstName").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					m_userData.SetFirstName(body);
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating FirstName", ex);
				}
			}
        });		
		
		USER.getChild("Nickname").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					m_userData.SetNickname(body);
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating Nickname", ex);
				}
			}
        });
		

		USER.getChild("Gender").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
                    // Gender matching ignores case, so "Female" and "FEMALE" both map to
                    // Gender.female.
                    if (body.equalsIgnoreCase("human")) {
                        m_userData.SetGender(Gender.human);
                    } else if (body.equalsIgnoreCase("female")) {
                        m_userData.SetGender(Gender.female);
                    } else if (body.equalsIgnoreCase("male")) {
                        m_userData.SetGender(Gender.male);
                    } else {
                        // An empty body falls through every match without logging; only non-empty
                        // unknown values are reported at debug level.
                        if (body.length() != 0) {
                            Logger.d(TAG, "Unrecognized gender: " + body);
                        }
                    }
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating Gender", ex);
				}
			}
        });
		
	    // ******************************************************************************
		// Fitness Info
	    // ******************************************************************************
		Element fitnessInfoElement = USER.getChild("fitnessInfo");
		fitnessInfoElement.getChild("unit").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
			   try
				{
				   // Same pattern as gender: a case-insensitive match, and for any other text the
				   // unit stays at its default.
				   if(body.equalsIgnoreCase("metric"))
                   {
					   m_userData.SetFitnessUnit(FitnessUnit.Metric);
                   }
				   else if(body.equalsIgnoreCase("imperial"))
                   {
					   m_userData.SetFitnessUnit(FitnessUnit.Imperial);
                   }
                   else
                   {
                       if (body.length() != 0) {
                           Logger.d(TAG, "Unrecognized fitness unit: " + body);
                       }
                   }
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating fitness unit", ex);
				}
			}
        });
		
		fitnessInfoElement.getChild("weight").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					// Float.valueOf throws NumberFormatException on non-numeric text such as
					// "72kg"; the catch below logs it and the weight stays unset. "72.5" gives
					// 72.5f.
					m_userData.SetWeight(Float.valueOf(body));
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating weight", ex);
				}
			}
        });
		
		fitnessInfoElement.getChild("height").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					
					// Parsed the same way as weight; the value is stored without unit conversion,
					// whatever unit element the response carries.
					m_userData.SetHeight(Float.valueOf(body));
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating height", ex);
				}
			}
        });
	
	    // ******************************************************************************
		// Account Info
	    // ******************************************************************************
		USER.getChild("Language").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{	
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					
					// Each code must match the whole body, ignoring case, so "FR-ca" selects
					// FrenchCanadian and "fr" alone selects French; the order of the checks does
					// not change the result.
					if(body.equalsIgnoreCase("de"))
						m_userData.SetLanguage(Language.German);
					else if(body.equalsIgnoreCase("en"))
						m_userData.SetLanguage(Language.English);
					else if(body.equalsIgnoreCase("es"))
						m_userData.SetLanguage(Language.Spanish);
					else if(body.equalsIgnoreCase("fr"))
						m_userData.SetLanguage(Language.French);
					else if(body.equalsIgnoreCase("fr-CA"))
						m_userData.SetLanguage(Language.FrenchCanadian);
					else if(body.equalsIgnoreCase("ja"))
						m_userData.SetLanguage(Language.Japanese);
                    else if(body.equalsIgnoreCase("kr"))
                        m_userData.SetLanguage(Language.Korean);
					else if(body.equalsIgnoreCase("pt-BR"))
						m_userData.SetLanguage(Language.Portuguese);
					else if(body.equalsIgnoreCase("ru"))
						m_userData.SetLanguage(Language.Russian);
					else if(body.equalsIgnoreCase("zh-CN"))
						m_userData.SetLanguage(Language.ChineseSimplified);
					else if(body.equalsIgnoreCase("zh-TW"))
						m_userData.SetLanguage(Language.ChineseTraditional);
                    else {
                        // Unknown codes are logged and leave the language unchanged.
                        Logger.d(TAG, "Unrecognized language: " + body);
                    }

				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating weight", ex);
				}
			}
        });
		
		USER.getChild("Locale").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					m_userData.SetLocale(body);
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating weight", ex);
				}
			}
        });
		
			
	    // ******************************************************************************
		// Avatar
	    // ******************************************************************************
		USER.getChild("Avatar").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				try
				{
					if(TextUtils.isEmpty(body))
						return;
					
					// The body is passed to HttpGetBitmap as the address of the image, and the
					// bitmap it returns is stored, so this callback waits on that fetch before
					// parsing continues. A failed fetch lands in the catch and leaves the avatar
					// unset.
					m_userData.SetAvatar(HttpUtility.getInstance().HttpGetBitmap(body));
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating avatar", ex);
				}
			}
        });
		
		// Birth date
		PopulateBirthDate(USER);
		
		// Email logins
		PopulateEmailData(USER);
		
		// Phone logins
		PopulatePhoneData(USER);
    }
    
    /**
     * Receives the User element; the three parts are direct children of it.
     */
    private void PopulateBirthDate(Element accountInfoElement)
    {
		Element beBirthYear = accountInfoElement.getChild("BirthYear");
		beBirthYear.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String bodyValue) 
			{
				try
				{
					if(TextUtils.isEmpty(bodyValue))
						return;
					
					// Any month or day already read is reused; otherwise the defaults from Parse
					// apply.
					m_birthYear = Integer.valueOf(bodyValue);
					
					// The date is rebuilt from whatever parts are known so far, and each later
					// part overwrites it.
					Calendar cal = new GregorianCalendar(m_birthYear, m_birthMonth, m_birthDay);
					m_userData.SetBirthdate(cal.getTime());	
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating BirthYear", ex);
				}
			}
        });
		
		
		Element beBirthMonth = accountInfoElement.getChild("BirthMonth");
		beBirthMonth.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String bodyValue) 
			{
				try
				{
					if(TextUtils.isEmpty(bodyValue))
						return;
					
					// Calendar months are zero-based
					m_birthMonth = Integer.valueOf(bodyValue) - 1; 
					
					// For example, "7" becomes 6, which Calendar treats as July.
					Calendar cal = new GregorianCalendar(m_birthYear, m_birthMonth, m_birthDay);
					m_userData.SetBirthdate(cal.getTime());	
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating BirthMonth", ex);
				}
			}
        });	
		
		
		Element beBirthDay = accountInfoElement.getChild("BirthDay");
		beBirthDay.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String bodyValue) 
			{
				try
				{
					if(TextUtils.isEmpty(bodyValue))
						return;
					
					// With BirthYear 1985, BirthMonth 3 and BirthDay 14 in that order, the stored
					// date moves from 31 December 1984 to 28 February 1985 and ends at 14 March
					// 1985.
					m_birthDay = Integer.valueOf(bodyValue);
					Calendar cal = new GregorianCalendar(m_birthYear, m_birthMonth, m_birthDay);
					m_userData.SetBirthdate(cal.getTime());	
				}
				catch(Exception ex)
				{
					Logger.e(TAG, "Exception populating BirthDay", ex);
				}
			}
        });	
    }
	
    /**
     * One LoginData instance serves every email element: the start listener resets it, the child
     * listeners fill it, and the end listener copies its values into m_userData. This relies on
     * the email elements never being nested.
     */
    private void PopulateEmailData(Element accountInfoElement)
    {
		
	    // ******************************************************************************
		// Email Data
	    // ******************************************************************************
		final LoginData currentLogin = new LoginData();
		accountInfoElement.getChild("login").getChild("emails").getChild("email").setStartElementListener(new StartElementListener()
		{
			@Override
			public void start(Attributes elemAttributes)
			{
				// The reset keeps a login with no address or status from inheriting the previous
				// entry's values.
				currentLogin.Login = "";
				currentLogin.Verified = false;
			};
        });
		
		accountInfoElement.getChild("login").getChild("emails").getChild("email").getChild("address").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				// These listeners have no try/catch; an empty address leaves Login as the empty
				// string set at start.
				if(TextUtils.isEmpty(body))
					return;
				
				currentLogin.Login = body;
			}
        });
		
		accountInfoElement.getChild("login").getChild("emails").getChild("email").getChild("status").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				if(TextUtils.isEmpty(body))
					return;
				
				if(body.equalsIgnoreCase("verified"))
				{
					// Only the values "verified" and "unverified" are recognized, ignoring case.
					currentLogin.Verified = true;
				}
				else if(body.equalsIgnoreCase("unverified"))
				{
					currentLogin.Verified = false;
				}
				else
				{
					// An unknown status is logged and Verified keeps the false value set at start.
					Logger.e(TAG, "Unknown status: " + body);
				}
			}
        });
		
		
		accountInfoElement.getChild("login").getChild("emails").getChild("email").setEndElementListener(new EndElementListener()
		{
			@Override
			public void end()
			{
				// Runs once per email element, even if no address was read, in which case the
				// empty string is added as the login.
				m_userData.AddEmailLogin(currentLogin.Login, currentLogin.Verified);
			};
        });				
    }
    
    /**
     * Works exactly like PopulateEmailData, but over the login/phones/phone elements, with the
     * number child as the login value.
     */
    private void PopulatePhoneData(Element accountInfoElement)
    {
    	
	    // ******************************************************************************
		// Phone Data
	    // ******************************************************************************
    	final LoginData currentLogin = new LoginData();
		accountInfoElement.getChild("login").getChild("phones").getChild("phone").setStartElementListener(new StartElementListener()
		{
			@Override
			public void start(Attributes attributes)
			{
				// As with emails, this reset stops a phone entry from picking up the previous
				// entry's number or status.
				currentLogin.Login = "";
				currentLogin.Verified = false;
				
			};
        });
		
		accountInfoElement.getChild("login").getChild("phones").getChild("phone").getChild("number").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				if(TextUtils.isEmpty(body))
					return;

				currentLogin.Login = body;
			}
        });
		
		accountInfoElement.getChild("login").getChild("phones").getChild("phone").getChild("status").setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body) 
			{
				if(TextUtils.isEmpty(body))
					return;
				
				// Status handling is the same as for emails; unknown text is logged and Verified
				// stays false.
				if(body.equalsIgnoreCase("verified"))
				{
					currentLogin.Verified = true;
				}
				else if(body.equalsIgnoreCase("unverified"))
				{
					currentLogin.Verified = false;
				}
				else
				{
					Logger.e(TAG, "Unknown status: " + body);
				}
			}
        });
		
		accountInfoElement.getChild("login").getChild("phones").getChild("phone").setEndElementListener(new EndElementListener()
		{
			@Override
			public void end()
			{
				// Adds one phone login per phone element, using whatever number and status were
				// read between its start and end.
				m_userData.AddPhoneLogin(currentLogin.Login, currentLogin.Verified);
				
			};
        });				
    }    
}
