/*
 * Holds one user's profile, fitness settings and login lists, filled either field by field through
 * setters or in bulk by SetRawUserData, which parses an XML string with JDOM and copies the
 * children of the root's User element into fields. Most fields read from XML are handled in their
 * own try block, so a malformed value skips only that field and is logged while the rest still
 * load. The avatar URL, Razer ID and UUID getters reparse the stored raw XML whenever their field
 * is null, so they can only recover a value after SetRawUserData has stored that XML. The Has
 * methods count null or empty strings, Undefined enums and non-positive numbers as absent.
 */
package com.tallavik.android.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;


import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.jdom2.input.SAXBuilder;
import org.jdom2.Element;

/**
 * The model of data of the User object.
 */
public class UserDataV7
{
    /**
     * User data specific errors
     */
    public static final String FIELD_RAZER_ID = "UserData RazerId";
    /**
     * Each validating setter passes one of these names as the first argument of the
     * RazerArgumentException it throws, so a caller can tell which field was rejected.
     */
    public static final String FIELD_NICKNAME = "UserData Nickname";
    public static final String FIELD_FIRST_NAME = "UserData First Name";
    public static final String FIELD_LAST_NAME = "UserData Last Name";
    public static final String FIELD_LOCALE = "UserData Locale";
    public static final String FIELD_HEIGHT = "UserData Height";
    public static final String FIELD_WEIGHT = "UserData Weight";

    // Handle to a copy of the raw user data XML.
    private String m_rawUserDataXml;

    // Valid Razer ID
    private String m_razerId;

    // Nickname of the user
    private String m_nickname;

    // First name of the user
    private String m_firstName;

    // Last name of user
    private String m_lastName;

    /**
     * Holds the XML RegisteredDate text parsed as a long and multiplied by 1000, so "1600000000"
     * is stored as 1600000000000. It stays null until SetRawUserData finds that element or
     * setRegisteredDated is called.
     */
    private Long mRegisteredDated;

    // City of user
    private String m_city;

    // Country of user
    private String m_country;

    // Gender of user
    private Gender m_gender;

    // Height fitness unit: Metric or Imperial.
    private FitnessUnit m_height_fitnessUnit;

    // Weight fitness unit: Metric or Imperial.
    private FitnessUnit m_weight_fitnessUnit;

    // Language of user
    private Language m_language;

    // Local of user
    private String m_locale;

    // Avatar of user
    private String m_avatarurl;

    // Bitmap corresponding to avatar image
    private Bitmap m_avatar;

    // AboutMe text of user
    private String m_aboutme;

    // List of email logins registered for user
    private List<LoginData> m_emailLogins;

    // List of phone logins registered for user
    private List<LoginData> m_phoneLogins;

    // Birthdate of user.
    private Date m_birthdate;

    // Weight of the user
    private float m_weight;

    // Height of the user
    private float m_height;

    // Timezone preferred by the user
    private String m_timezone;

    // Whether or not to turn on push notifications for the user
    private boolean m_pushNotifications;

    // Whether or not to turn on automatic timezone for the user
    private boolean m_autoTimezone;

    // Whether or not to turn on automatic location for the user
    private boolean m_autoLocation;

    /**
     * Filled from the User element's ID child by SetRawUserData, by setUUid, or lazily by getUUID
     * while it is still null.
     */
    private String mUUID;

    /**
     * Default constructor. Initializes optional fields to their empty/null values and lists to Array Lists
     */
    public UserDataV7()
    {
        // Initialize all our optional fields to their empty values
        ClearGender();

        // Undefined rather than null is needed here because HasGender, HasHeightFitnessUnit,
        // HasWeightFitnessUnit and HasLanguage compare against Undefined, so a null field would
        // report as present.
        ClearHeightFitnessUnit();

        ClearWeightFitnessUnit();

        ClearLanguage();

        // Initialize our lists
        m_emailLogins = new ArrayList<LoginData>();
        // Both lists are created once and only ever added to, so the Add, Get and count methods
        // need no null checks.
        m_phoneLogins = new ArrayList<LoginData>();
    }

    /*
     * Public field-oriented methods, these mostly simply part of the object.
     */
    public void AddEmailLogin(String email, boolean verified, boolean primary, long createdTimeStamp, boolean isCurrentLogin)
    {
        // The list keeps the earliest-created login at index 0 by comparing only with the current
        // head: a timestamp smaller than the head's is inserted first, and anything else is
        // appended. Adding 30, then 10, then 20 gives [10, 30, 20], so index 0 is the oldest but
        // the rest keep arrival order.
        if (m_emailLogins.size() == 0)
        {
            m_emailLogins.add(new LoginData(email, verified, primary, createdTimeStamp, isCurrentLogin));
        } else
        {

            // If reading the head's timestamp throws, the login is still appended, so no entry is
            // lost.
            try
            {
                if (createdTimeStamp < m_emailLogins.get(0).createdTS)
                {
                    m_emailLogins.add(0, new LoginData(email, verified, primary, createdTimeStamp, isCurrentLogin));
                } else
                {
                    m_emailLogins.add(new LoginData(email, verified, primary, createdTimeStamp, isCurrentLogin));
                }

            } catch (Exception ex)
            {
                m_emailLogins.add(new LoginData(email, verified, primary, createdTimeStamp, isCurrentLogin));
            }
        }
    }

    /**
     * Phone logins are kept in arrival order and carry no primary, timestamp or current-login
     * data.
     */
    public void AddPhoneLogin(String phoneNumber, boolean verified)
    {
        m_phoneLogins.add(new LoginData(phoneNumber, verified));
    }

    /**
     * Each Clear method routes through its setter with the empty value, so the field ends up in
     * the state that the matching Has method reports as absent.
     */
    public void ClearAboutMe()
    {
        SetAboutMe(null);
    }

    public void ClearAvatar()
    {
        SetAvatar(null);
    }

    public void ClearAvatarUrl()
    {
        SetAvatarUrl(null);
    }

    public void ClearBirthdate()
    {
        SetBirthdate(null);
    }

    public void ClearCity()
    {
        SetCity(null);
    }

    public void ClearCountry()
    {
        SetCountry(null);
    }

    /**
     * null skips the length check in SetFirstName, so clearing never throws. Because this method
     * declares no throws clause, RazerArgumentException must be an unchecked exception.
     */
    public void ClearFirstName()
    {
        SetFirstName(null);
    }

    public void ClearGender()
    {
        SetGender(Gender.Undefined);
    }

    /**
     * 0.0f passes the negative check in SetHeight and makes HasHeight false, since that method
     * requires a value above zero.
     */
    public void ClearHeight()
    {
        SetHeight(0.0f);
    }

    public void ClearHeightFitnessUnit()
    {
        SetHeightFitnessUnit(FitnessUnit.Undefined);
    }

    public void ClearLanguage()
    {
        SetLanguage(Language.Undefined);
    }

    public void ClearLastName()
    {
        SetLastName(null);
    }

    public void ClearLocale()
    {
        SetLocale(null);
    }

    public void ClearNickname()
    {
        SetNickname(null);
    }

    public void ClearRazerId()
    {
        SetRazerId(null);
    }

    public void ClearTimezone()
    {
        SetTimezone(null);
    }

    public void ClearWeight()
    {
        SetWeight(0.0f);
    }

    public void ClearWeightFitnessUnit()
    {
        SetWeightFitnessUnit(FitnessUnit.Undefined);
    }

    public String GetAboutMe()
    {
        return m_aboutme;
    }

    public Bitmap GetAvatar()
    {
        return m_avatar;
    }

    public String GetAvatarUrl()
    {
        // On a null field the raw XML is reparsed and User/Avatar is read. If no XML was stored,
        // the User or Avatar element is missing, or parsing fails, the exception is swallowed and
        // null is returned. A .gif result is reset to null, so such a URL is reparsed and
        // discarded again on every call. After ClearAvatarUrl, the next call restores the URL from
        // the XML. HasAvatarUrl reads only the field and does not trigger this fallback.
        if (m_avatarurl == null)
        {
            SAXBuilder saxReader = new SAXBuilder();
            try
            {
                m_avatarurl = saxReader.build(new StringReader(m_rawUserDataXml)).getRootElement().getChild("User").getChild("Avatar").getText();
                // The .gif test is case-insensitive and matches anywhere in the string, so
                // "pic.GIF?x=1" is dropped too.
                if (m_avatarurl != null && m_avatarurl.toLowerCase().contains(".gif"))
                {
                    m_avatarurl = null;
                }
            } catch (Exception ignore)
            {

            }

        }
        return m_avatarurl;
    }

    public Date GetBirthdate()
    {
        return m_birthdate;
    }

    public String GetCity()
    {
        return m_city;
    }

    public String GetCountry()
    {
        return m_country;
    }

    /**
     * Valid indices run from 0 to GetEmailLoginCount() - 1; any other index makes the list throw
     * IndexOutOfBoundsException.
     */
    public LoginData GetEmailLogin(int emailIndex)
    {
        return m_emailLogins.get(emailIndex);
    }

    public int GetEmailLoginCount()
    {
        return m_emailLogins.size();
    }

    public String GetFirstName()
    {
        return m_firstName;
    }

    public Gender GetGender()
    {
        return m_gender;
    }

    public float GetHeight()
    {
        return m_height;
    }

    public FitnessUnit GetHeightFitnessUnit()
    {
        return m_height_fitnessUnit;
    }

    public Language GetLanguage()
    {
        return m_language;
    }

    public String GetLastName()
    {
        return m_lastName;
    }

    public String GetLocale()
    {
        return m_locale;
    }

    public String GetNickname()
    {
        return m_nickname;
    }

    public LoginData GetPhoneLogin(int phoneNumberIndex)
    {
        return m_phoneLogins.get(phoneNumberIndex);
    }

    public int GetPhoneLoginCount()
    {
        return m_phoneLogins.size();
    }

    /**
     * Only Primary entries are considered. The first one that is also Verified wins at once.
     * Otherwise the result is the last primary entry flagged as the current login, or null if
     * there is none. For [A primary, unverified, current; B primary, verified] the result is B; if
     * B were unverified the result would be A.
     */
    public LoginData GetPrimaryEmail()
    {
        LoginData candidateLoginData = null;

        for (LoginData loginData : m_emailLogins)
        {
            if (loginData.Primary)
            {
                candidateLoginData = loginData.currentLogin ? loginData : candidateLoginData;
                if (loginData.Verified)
                {
                    candidateLoginData = loginData;
                    break;
                }
            }
        }
        return candidateLoginData;
    }

    /**
     * Returns the string exactly as it was passed to SetRawUserData, which is kept even when it
     * failed to parse; returns null if it was never set.
     */
    public String GetRawUserData()
    {
        return m_rawUserDataXml;
    }

    public String GetRazerId()
    {
        // Uses the same lazy reparse as GetAvatarUrl, reading User/razer-id. The value read here
        // skips the 5 to 24 character check in SetRazerId. An empty element yields an empty
        // string, which stops further reparsing while HasRazerId stays false.
        if (m_razerId == null)
        {
            SAXBuilder saxReader = new SAXBuilder();
            try
            {
                m_razerId = saxReader.build(new StringReader(m_rawUserDataXml)).getRootElement().getChild("User").getChild("razer-id").getText();
            } catch (Exception ignore)
            {

            }

        }
        return m_razerId;
    }

    public String GetTimezone()
    {
        return m_timezone;
    }

    public float GetWeight()
    {
        return m_weight;
    }

    public FitnessUnit GetWeightFitnessUnit()
    {
        return m_weight_fitnessUnit;
    }

    /*
     * Public convenience methods to the get the status of a field.
     */
    public boolean HasAboutMe()
    {
        // TextUtils.isEmpty is true for both null and "", so an empty string counts as absent in
        // every string Has method.
        return !TextUtils.isEmpty(m_aboutme);
    }

    public boolean HasAvatar()
    {
        return (m_avatar != null);
    }

    public boolean HasAvatarUrl()
    {
        return !TextUtils.isEmpty(m_avatarurl);
    }

    public boolean HasBirthdate()
    {
        return (m_birthdate != null);
    }

    public boolean HasCity()
    {
        return !TextUtils.isEmpty(m_city);
    }

    public boolean HasCountry()
    {
        return !TextUtils.isEmpty(m_country);
    }

    public boolean HasFirstName()
    {
        return !TextUtils.isEmpty(m_firstName);
    }

    public boolean HasGender()
    {
        return (m_gender != Gender.Undefined);
    }

    public boolean HasHeight()
    {
        // A height of exactly 0, which SetHeight accepts and ClearHeight stores, reports as
        // absent.
        return m_height > 0.0f;
    }

    public boolean HasHeightFitnessUnit()
    {
        return (m_height_fitnessUnit != FitnessUnit.Undefined);
    }

    public boolean HasLanguage()
    {
        return (m_language != Language.Undefined);
    }

    public boolean HasLastName()
    {
        return !TextUtils.isEmpty(m_lastName);
    }

    public boolean HasLocale()
    {
        return !TextUtils.isEmpty(m_locale);
    }

    public boolean HasNickname()
    {
        return !TextUtils.isEmpty(m_nickname);
    }

    public boolean HasRazerId()
    {
        return !TextUtils.isEmpty(m_razerId);
    }

    public boolean HasTimezone()
    {
        return !TextUtils.isEmpty(m_timezone);
    }

    public boolean HasWeight()
    {
        return m_weight > 0.0f;
    }

    public boolean HasWeightFitnessUnit()
    {
        return (m_weight_fitnessUnit != FitnessUnit.Undefined);
    }

    public boolean IsAutoLocationEnabled()
    {
        return m_autoLocation;
    }

    public boolean IsAutoTimezoneEnabled()
    {
        return m_autoTimezone;
    }

    public boolean IsPushNotificationEnabled()
    {
        return m_pushNotifications;
    }

    public void SetAboutMe(String aboutme)
    {
        m_aboutme = aboutme; // No special conditions.
    }

    public void SetAutoLocation(boolean autoLocation)
    {
        m_autoLocation = autoLocation;
    }

    public void SetAutoTimezone(boolean autoTimezone)
    {
        m_autoTimezone = autoTimezone;
    }

    public void SetAvatar(Bitmap avatar)
    {
        m_avatar = avatar; // No special conditions.
    }

    public void SetAvatarUrl(String avatarurl)
    {
        m_avatarurl = avatarurl; // No special condition.
    }

    /**
     * GetBirthdate returns the stored instance itself, so the clone only isolates the object from
     * the Date passed in here.
     */
    public void SetBirthdate(Date birthday)
    {
        // We make a clone of the birthday, so that any changes to the passed in
        // instance of Date
        // later, does not affect the one stored here in this object.
        m_birthdate = (birthday == null) ? null : (Date) birthday.clone();
    }

    public void SetCity(String city)
    {
        m_city = city; // No special conditions.
    }

    public void SetCountry(String country)
    {
        m_country = country; // No special conditions.
    }

    /**
     * null bypasses the check and clears the name. 255 characters are accepted and 256 throw.
     * SetLastName applies the same limit.
     */
    public void SetFirstName(String firstname) throws RazerArgumentException
    {
        if (firstname != null && firstname.length() > 255)
        {
            throw new RazerArgumentException(FIELD_FIRST_NAME, "First name must be less than 255 characters");
        }

        m_firstName = firstname; // Length is OK.
    }

    public void SetGender(Gender gender)
    {
        m_gender = gender; // No special conditions.
    }

    /**
     * Negative values throw. Zero is accepted, but HasHeight then reports no height. SetWeight
     * follows the same rule.
     */
    public void SetHeight(float height) throws RazerArgumentException
    {
        if (height < 0)
        {
            throw new RazerArgumentException(FIELD_HEIGHT, "Height cannot be negative");
        }

        m_height = height; // positive so we're OK.
    }

    public void SetHeightFitnessUnit(FitnessUnit heightfitness)
    {
        m_height_fitnessUnit = heightfitness; // No special conditions.
    }

    public void SetLanguage(Language language)
    {
        m_language = language; // No special conditions.
    }

    public void SetLastName(String lastname) throws RazerArgumentException
    {
        if (lastname != null && lastname.length() > 255)
        {
            throw new RazerArgumentException(FIELD_LAST_NAME, "Last name must be less than 255 characters");
        }

        m_lastName = lastname; // Length is OK.
    }

    /**
     * null clears the locale. Up to 25 characters are accepted and 26 throw. An empty string is
     * stored as it is, and HasLocale reports it as absent.
     */
    public void SetLocale(String locale) throws RazerArgumentException
    {
        if (locale == null)
        {
            m_locale = null;
            return;
        }

        if (locale.length() > 25)
        {
            throw new RazerArgumentException(FIELD_LOCALE, "The locale must be less than 26 characters.");
        }

        m_locale = locale; // Length is OK.
    }

    /**
     * null and "" both clear the nickname rather than throw. Otherwise lengths from 3 to 100
     * inclusive are accepted, so "ab" throws and "abc" passes.
     */
    public void SetNickname(String nickname) throws RazerArgumentException
    {
        if (TextUtils.isEmpty(nickname))
        {
            m_nickname = null;
            return;
        }

        if (nickname.length() < 3 || nickname.length() > 100)
        {
            throw new RazerArgumentException(FIELD_NICKNAME, "Nickname must be between 3 and 100 characters");
        }

        m_nickname = nickname; // Length is OK.
    }

    public void SetPushNotification(boolean pushNotification)
    {
        m_pushNotifications = pushNotification;
    }

    /**
     * The raw string is stored before parsing so that the lazy getters can retry it later, even if
     * this parse fails. Fields are not reset first: each one is overwritten only when its element
     * is present, and for most fields only when it is also non-empty, so earlier values survive
     * missing elements. The login lists are appended to, so a second call adds the same logins
     * again. Values read here are written to fields directly and skip the checks in the validating
     * setters.
     */
    public void SetRawUserData(String rawUserData)
    {
        m_rawUserDataXml = rawUserData;

        //
        // Without a parsable User element there is nothing to read.
        //
        SAXBuilder saxReader = new SAXBuilder();
        Element userNode = null;
        try
        {
            // The expected shape is a root element whose User child holds every field. getChild
            // returns null when User is missing, and any parse failure also leaves userNode null.
            userNode = saxReader.build(new StringReader(m_rawUserDataXml)).getRootElement().getChild("User");
        } catch (Exception e)
        {

        }

        // With no User element nothing else is read, so every field keeps its current value.
        if (userNode == null)
        {
            return;
        }
        // This step is not wrapped in a try because getChildText on a present element returns null
        // for a missing child, and TextUtils.isEmpty handles that.
        if (!TextUtils.isEmpty(userNode.getChildText("ID")))
        {
            mUUID = userNode.getChildText("ID");
        }
        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("razer-id")))
            {
                m_razerId = userNode.getChildText("razer-id");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("LastName")))
            {
                m_lastName = userNode.getChildText("LastName");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("RegisteredDate")))
            {
                // Non-numeric text makes parseLong throw NumberFormatException, which is logged
                // and leaves the field unchanged.
                mRegisteredDated = Long.parseLong(userNode.getChildText("RegisteredDate")) * 1000L;
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("FirstName")))
            {
                m_firstName = userNode.getChildText("FirstName");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("Nickname")))
            {
                m_nickname = userNode.getChildText("Nickname");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }
        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("City")))
            {
                m_city = userNode.getChildText("City");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("Country")))
            {
                m_country = userNode.getChildText("Country");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("Gender")))
            {
                String genderName = userNode.getChildText("Gender");
                // Matching is case-insensitive, so "Female" maps to Gender.female. Any other text
                // leaves the gender as it was.
                if ("human".equalsIgnoreCase(genderName))
                {
                    m_gender = Gender.human;
                } else if ("female".equalsIgnoreCase(genderName))
                {
                    m_gender = Gender.female;
                } else if ("male".equalsIgnoreCase(genderName))
                {
                    m_gender = Gender.male;
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            // fitnessInfo is looked up again in each block. "Metric" and "IMPERIAL" match
            // case-insensitively, and any other unit text leaves the unit unchanged.
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("unit-height")))
                {
                    String heightUnit = userNode.getChild("fitnessInfo").getChildText("unit-height");
                    if ("metric".equalsIgnoreCase(heightUnit))
                    {
                        m_height_fitnessUnit = FitnessUnit.Metric;
                    } else if ("imperial".equalsIgnoreCase(heightUnit))
                    {
                        m_height_fitnessUnit = FitnessUnit.Imperial;
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("unit-weight")))
                {
                    String weightUnit = userNode.getChild("fitnessInfo").getChildText("unit-weight");
                    if ("metric".equalsIgnoreCase(weightUnit))
                    {
                        m_weight_fitnessUnit = FitnessUnit.Metric;
                    } else if ("imperial".equalsIgnoreCase(weightUnit))
                    {
                        m_weight_fitnessUnit = FitnessUnit.Imperial;
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("weight")))
                {
                    // "72.5" becomes 72.5f. Negative values are stored as well, since SetWeight is
                    // not called here, and non-numeric text throws and is logged.
                    m_weight = Float.valueOf(userNode.getChild("fitnessInfo").getChildText("weight"));
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("height")))
                {
                    m_height = Float.valueOf(userNode.getChild("fitnessInfo").getChildText("height"));
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("time-zone")))
                {
                    m_timezone = userNode.getChild("fitnessInfo").getChildText("time-zone");
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("push-notifications")))
                {
                    // The Integer result is unboxed for the comparison, so "1" gives true, "0" or
                    // "2" gives false, and non-numeric text such as "yes" throws and leaves the
                    // previous setting. The two flags below use the same rule.
                    m_pushNotifications = Integer.valueOf(userNode.getChild("fitnessInfo").getChildText("push-notifications")) == 1;
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("automatic-time-zone")))
                {
                    m_autoTimezone = Integer.valueOf(userNode.getChild("fitnessInfo").getChildText("automatic-time-zone")) == 1;
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("fitnessInfo") != null)
            {
                if (!TextUtils.isEmpty(userNode.getChild("fitnessInfo").getChildText("automatic-location")))
                {
                    m_autoLocation = Integer.valueOf(userNode.getChild("fitnessInfo").getChildText("automatic-location")) == 1;
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (!TextUtils.isEmpty(userNode.getChildText("Language")))
            {
                String language = userNode.getChildText("Language");
                // Each code must match the whole string, ignoring case, so "fr-CA" reaches
                // FrenchCanadian rather than French. Codes not listed leave the language
                // unchanged.
                if (language.equalsIgnoreCase("de"))
                {
                    SetLanguage(Language.German);
                } else if (language.equalsIgnoreCase("en"))
                {
                    SetLanguage(Language.English);
                } else if (language.equalsIgnoreCase("es"))
                {
                    SetLanguage(Language.Spanish);
                } else if (language.equalsIgnoreCase("fr"))
                {
                    SetLanguage(Language.French);
                } else if (language.equalsIgnoreCase("fr-CA"))
                {
                    SetLanguage(Language.FrenchCanadian);
                } else if (language.equalsIgnoreCase("ja"))
                {
                    SetLanguage(Language.Japanese);
                } else if (language.equalsIgnoreCase("kr"))
                {
                    SetLanguage(Language.Korean);
                } else if (language.equalsIgnoreCase("pt-BR"))
                {
                    SetLanguage(Language.Portuguese);
                } else if (language.equalsIgnoreCase("ru"))
                {
                    SetLanguage(Language.Russian);
                } else if (language.equalsIgnoreCase("zh-CN"))
                {
                    SetLanguage(Language.ChineseSimplified);
                } else if (language.equalsIgnoreCase("zh-TW"))
                {
                    SetLanguage(Language.ChineseTraditional);
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            // Unlike the fields above, Locale, Avatar and AboutMe are assigned whenever their
            // element exists, so an empty element stores "" and replaces any earlier value.
            if (userNode.getChild("Locale") != null)
            {
                m_locale = userNode.getChildText("Locale");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("Avatar") != null)
            {
                m_avatarurl = userNode.getChildText("Avatar");
                // Applies the same case-insensitive .gif filter as GetAvatarUrl before the value
                // is kept.
                if (m_avatarurl != null && m_avatarurl.toLowerCase().contains(".gif"))
                {
                    m_avatarurl = null;
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("AboutMe") != null)
            {
                m_aboutme = userNode.getChildText("AboutMe");
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }


        try
        {
            // Each email entry has its own try. An entry with a missing or non-numeric create-ts
            // makes Long.parseLong throw and is skipped, while the other entries are still added
            // through AddEmailLogin and its ordering.
            if (userNode.getChild("login") != null && userNode.getChild("login").getChild("emails") != null)
            {
                List<Element> emailXml = userNode.getChild("login").getChild("emails").getChildren("email");

                for (Element email : emailXml)
                {
                    String emailAddress = null;
                    try
                    {
                        emailAddress = email.getChildText("address");
                        String status = email.getChildText("status");

                        // status must be "verified" in any letter case. primary and current-login
                        // are true only for the exact text "1".
                        boolean verified = "verified".equalsIgnoreCase(status);

                        String primary = email.getChildText("primary");
                        boolean isPrimary = "1".equalsIgnoreCase(primary);

                        long createdTimestamp = Long.parseLong(email.getChildText("create-ts"));
                        boolean isCurrentLogin = "1".equalsIgnoreCase(email.getChildText("current-login"));

                        AddEmailLogin(emailAddress, verified, isPrimary, createdTimestamp, isCurrentLogin);
                    } catch (Exception e)
                    {
                        Log.e("exceptionCaught", "exception:" + e.getMessage());
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            if (userNode.getChild("login") != null && userNode.getChild("login").getChild("phones") != null)
            {
                List<Element> phonesXml = userNode.getChild("login").getChild("phones").getChildren("phone");
                for (Element phone : phonesXml)
                {
                    try
                    {
                        // A phone with no number child is still added, with a null number.
                        String phoneNumber = phone.getChildText("number");
                        String status = phone.getChildText("status");
                        boolean verified = "verified".equalsIgnoreCase(status);
                        AddPhoneLogin(phoneNumber, verified);
                    } catch (Exception e)
                    {
                        Log.e("exceptionCaught", "exception:" + e.getMessage());
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

        try
        {
            // Missing parts default to year 0, January and day 1, and a date is built if any of
            // the three parts is present. BirthMonth is 1-based in the XML while Calendar months
            // are 0-based, hence the minus one: BirthYear 1990, BirthMonth 7, BirthDay 15 gives
            // GregorianCalendar(1990, 6, 15), which is 15 July 1990 at midnight in the default
            // time zone.
            String yearStr = userNode.getChildText("BirthYear");
            boolean hasYear = false;
            String monthStr = userNode.getChildText("BirthMonth");
            boolean hasMonth = false;
            String dayStr = userNode.getChildText("BirthDay");
            boolean hasDay = false;

            int birthYear = 0;
            int birthMonth = 0;
            int birthDay = 1;

            if (!TextUtils.isEmpty(yearStr))
            {
                hasYear = true;
                birthYear = Integer.parseInt(yearStr);
            }
            if (!TextUtils.isEmpty(monthStr))
            {
                hasMonth = true;
                birthMonth = Integer.parseInt(monthStr) - 1;
            }
            if (!TextUtils.isEmpty(dayStr))
            {
                hasDay = true;
                birthDay = Integer.parseInt(dayStr);
            }

            if (hasYear || hasMonth || hasDay)
            {
                // GregorianCalendar is lenient by default, so out-of-range parts roll over instead
                // of failing; for example, BirthMonth 13 becomes January of the following year.
                m_birthdate = (new GregorianCalendar(birthYear, birthMonth, birthDay)).getTime();
            }
        } catch (Exception e)
        {
            Log.e("exceptionCaught", "exception:" + e.getMessage());
        }

    }

    /**
     * null and "" clear the ID. Otherwise 5 to 24 characters inclusive are accepted, so "abcd"
     * throws.
     */
    public void SetRazerId(String razerId) throws RazerArgumentException
    {
        if (TextUtils.isEmpty(razerId))
        {
            m_razerId = null;
            return;
        }

        if (razerId.length() < 5 || razerId.length() > 24)
        {
            throw new RazerArgumentException(FIELD_RAZER_ID, "RazerId must be between 5 and 24 characters");
        }
        m_razerId = razerId; // Length is OK.
    }

    public void SetTimezone(String timezone)
    {
        m_timezone = timezone;
    }

    public void SetWeight(float weight) throws RazerArgumentException
    {
        if (weight < 0)
        {
            throw new RazerArgumentException(FIELD_WEIGHT, "Weight cannot be negative");
        }

        m_weight = weight; // positive so we're OK.
    }

    public void SetWeightFitnessUnit(FitnessUnit weightfitness)
    {
        m_weight_fitnessUnit = weightfitness; // No special conditions.
    }

    /**
     * Delegates to GetPrimaryEmail, so the same rule applies: the first verified primary entry,
     * otherwise the current-login primary entry.
     */
    public LoginData getFirstPrimaryEmail()
    {
        return GetPrimaryEmail();
    }

    public Long getRegisteredDated()
    {
        return mRegisteredDated;
    }

    /**
     * Returns the first primary entry not flagged as the current login, whether or not it is
     * verified, or null if there is none. This can be the same entry that GetPrimaryEmail returns,
     * when that entry is verified and not current.
     */
    public LoginData getSecondPrimaryEmail()
    {
        for (LoginData loginData : m_emailLogins)
        {
            if (loginData.Primary && !loginData.currentLogin)
            {
                return loginData;
            }
        }
        return null;
    }

    /**
     * Uses the same lazy reparse as GetRazerId, reading User/ID. It runs only while the field is
     * null, for example after setUUid(null). An empty ID element stores "" here.
     */
    public String getUUID()
    {
        if (mUUID == null)
        {
            SAXBuilder saxReader = new SAXBuilder();
            try
            {
                mUUID = saxReader.build(new StringReader(m_rawUserDataXml)).getRootElement().getChild("User").getChild("ID").getText();
            } catch (Exception ignore)
            {
            }

        }
        return mUUID;
    }

    /**
     * The value is stored as given, without the multiplication by 1000 that SetRawUserData
     * applies.
     */
    public void setRegisteredDated(Long registeredDated)
    {
        mRegisteredDated = registeredDated;
    }

    public void setUUid(String uuid)
    {
        mUUID = uuid;
    }

}
