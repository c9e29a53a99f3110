/*
 * Builds a UserDataV7 from a user-data XML reply by registering android.sax listeners under the
 * User element. Parse only wires up the listeners; each field is filled in later, when the parser
 * reaches the end of the matching element. Simple text children are copied or mapped to enums.
 * Empty text is skipped, and parse failures are mostly logged rather than thrown. The three birth
 * listeners share the year, month and day fields and rebuild the birth date each time one arrives.
 * Email and phone entries each reuse one LoginData buffer, which child listeners fill and which is
 * handed to the user data when the entry element ends.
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
import com.tallavik.android.core.Language;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.LoginData;
import com.tallavik.android.core.UserDataV7;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;

public class GetUserDataResponseV7 extends CopResponse
{
    /**
     * Result object, replaced on every Parse call; GetUserDataV7 returns null if Parse has not run
     * yet.
     */
    private UserDataV7 m_userData;
    private static final String TAG = "GetUserDataResponse";
    /**
     * Birth date parts carried between the BirthYear, BirthMonth and BirthDay listeners; the month
     * is kept 0-based, as Calendar expects.
     */
    private int m_birthYear;
    private int m_birthMonth;
    private int m_birthDay;

    private Long registeredDate;

    public UserDataV7 GetUserDataV7()
    {
        return m_userData;
    }

    @Override
    public void Parse(RootElement root)
    {
        // A fresh result and fresh birth defaults on each Parse keep a reused response from mixing
        // in data from an earlier reply. The year defaults to the current year, so a month or day
        // that arrives without a year still yields a date.
        m_userData = new UserDataV7();
        m_birthYear = Calendar.getInstance().get(Calendar.YEAR);
        m_birthMonth = 0;
        m_birthDay = 0;

        // Every listener hangs off this one child of the root, so elements outside User are never
        // read.
        Element user = root.getChild("User");

        user.getChild("ID").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    // Empty text returns early and leaves the field as UserDataV7 initialised it;
                    // most listeners below follow this pattern.
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.setUUid(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating rzr id", e);
                }
            }
        });

        user.getChild("razer-id").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetRazerId(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating razer-id", e);
                }
            }
        });


        user.getChild("LastName").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetLastName(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating LastName", e);
                }
            }
        });

        // The number is multiplied by 1000 before storing, so 1500000000 becomes 1500000000000.
        // Non-numeric text is dropped without any log entry, unlike most fields here.
        user.getChild("RegisteredDate").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                try {
                    m_userData.setRegisteredDated(Long.parseLong(s) * 1000);
                } catch (Exception e) {

                }
            }
        });

        user.getChild("FirstName").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetFirstName(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating FirstName", e);
                }
            }
        });

        user.getChild("Nickname").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetNickname(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating Nickname", e);
                }
            }
        });

        user.getChild("City").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetCity(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating Nickname", e);
                }
            }
        });


        user.getChild("Country").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetCountry(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating Nickname", e);
                }
            }
        });


        user.getChild("Gender").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    // Matching ignores case, so "Female" and "FEMALE" both map to Gender.female.
                    // Empty text falls into the no-op branch, and any other value is only logged
                    // at debug level.
                    if(s.equalsIgnoreCase("human"))
                        m_userData.SetGender(Gender.human);
                    else if(s.equalsIgnoreCase("female"))
                        m_userData.SetGender(Gender.female);
                    else if(s.equalsIgnoreCase("male"))
                        m_userData.SetGender(Gender.male);
                    else if (s.length() == 0)
                    {
                    }
                    else
                        Logger.d(TAG, "Unrecognized gender: " + s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating Gender", e);
                }
            }
        });

        // Height and weight units are read independently from the fitnessInfo child, and each
        // accepts metric or imperial in any letter case.
        user.getChild("fitnessInfo").getChild("unit-height").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if(s.equalsIgnoreCase("metric"))
                        m_userData.SetHeightFitnessUnit(FitnessUnit.Metric);
                    else if(s.equalsIgnoreCase("imperial"))
                        m_userData.SetHeightFitnessUnit(FitnessUnit.Imperial);
                    else if (s.length() == 0)
                    {
                    }
                    else
                        Logger.d(TAG, "Unrecognized fitness unit: " + s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating fitness unit", e);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("unit-weight").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if(s.equalsIgnoreCase("metric"))
                        m_userData.SetWeightFitnessUnit(FitnessUnit.Metric);
                    else if(s.equalsIgnoreCase("imperial"))
                        m_userData.SetWeightFitnessUnit(FitnessUnit.Imperial);
                    else if (s.length() == 0)
                    {
                    }
                    else
                        Logger.d(TAG, "Unrecognized fitness unit: " + s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating fitness unit", e);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("weight").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // Float.valueOf accepts decimal text such as "72.5". Text like "abc" throws
                    // NumberFormatException, which is logged and leaves the weight unset.
                    m_userData.SetWeight(Float.valueOf(s));
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating weight", x);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("height").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // Same parsing as weight; no unit conversion happens here, so the value is
                    // stored in whatever unit the reply uses.
                    m_userData.SetHeight(Float.valueOf(s));
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating height", x);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("time-zone").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // The time zone text is stored exactly as given, with no check of its form.
                    m_userData.SetTimezone(s);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating time zone", x);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("push-notifications").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // Only the integer 1 turns the flag on: "1" gives true, "0" or "2" give false,
                    // and non-numeric text is logged without changing the flag.
                    m_userData.SetPushNotification(Integer.valueOf(s) == 1 ? true : false);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating push notification", x);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("automatic-time-zone").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // Same 1-means-true rule as push-notifications.
                    m_userData.SetAutoTimezone(Integer.valueOf(s) == 1 ? true : false);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating auto time zone", x);
                }
            }
        });

        user.getChild("fitnessInfo").getChild("automatic-location").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    m_userData.SetAutoLocation(Integer.valueOf(s) == 1 ? true : false);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating auto time zone", x);
                }
            }
        });

        user.getChild("Language").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // Codes are compared ignoring case, so "ZH-cn" maps to ChineseSimplified. A
                    // code not in this list, such as "it", is logged at debug level and the
                    // language stays unset.
                    if (s.equalsIgnoreCase("de"))
                        m_userData.SetLanguage(Language.German);
                    else if (s.equalsIgnoreCase("en"))
                        m_userData.SetLanguage(Language.English);
                    else if (s.equalsIgnoreCase("es"))
                        m_userData.SetLanguage(Language.Spanish);
                    else if (s.equalsIgnoreCase("fr"))
                        m_userData.SetLanguage(Language.French);
                    else if (s.equalsIgnoreCase("fr-CA"))
                        m_userData.SetLanguage(Language.FrenchCanadian);
                    else if (s.equalsIgnoreCase("ja"))
                        m_userData.SetLanguage(Language.Japanese);
                    else if (s.equalsIgnoreCase("kr"))
                        m_userData.SetLanguage(Language.Korean);
                    else if (s.equalsIgnoreCase("pt-BR"))
                        m_userData.SetLanguage(Language.Portuguese);
                    else if (s.equalsIgnoreCase("ru"))
                        m_userData.SetLanguage(Language.Russian);
                    else if (s.equalsIgnoreCase("zh-CN"))
                        m_userData.SetLanguage(Language.ChineseSimplified);
                    else if (s.equalsIgnoreCase("zh-TW"))
                        m_userData.SetLanguage(Language.ChineseTraditional);
                    else
                        Logger.d(TAG, "Unrecognized language: " + s);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating weight", x);
                }
            }
        });

        user.getChild("Locale").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // The locale is kept as the raw string, separate from the Language enum above.
                    m_userData.SetLocale(s);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating weight", x);
                }
            }
        });

        user.getChild("Avatar").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // An avatar URL containing ".gif" anywhere is not stored, so such a reply
                    // leaves the avatar URL unset.
                    if (!s.contains(".gif"))
                        m_userData.SetAvatarUrl(s);
                }
                catch (Exception x)
                {
                    Logger.e(TAG, "Exception populating avatar", x);
                }
            }
        });

        user.getChild("AboutMe").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }

                    m_userData.SetAboutMe(s);
                } catch (Exception e) {
                    Logger.e(TAG, "Exception populating Nickname", e);
                }
            }
        });

        // These helpers register further listeners on the same User element, so, like the ones
        // above, they take effect only for XML parsed after Parse has run.
        PopulateBirthDate(user);
        PopulateEmailData(user);
        PopulatePhoneData(user);
    }

    /**
     * Each birth element rebuilds the whole date from the three shared fields, so the final stored
     * date reflects every part seen, whatever order the elements come in. For example, BirthYear
     * 1990, BirthMonth 3 and BirthDay 15 store a date three times, ending at 15 March 1990.
     */
    private void PopulateBirthDate(Element user)
    {
        user.getChild("BirthYear").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // A non-numeric year throws before the assignment and is logged, so the
                    // previous year and the stored date stay unchanged.
                    m_birthYear = Integer.valueOf(s);
                    Calendar birthDate = new GregorianCalendar(m_birthYear, m_birthMonth, m_birthDay);
                    m_userData.SetBirthdate(birthDate.getTime());
                }
                catch (Exception e)
                {
                    Logger.e(TAG, "Exception populating BirthYear", e);
                }
            }
        });

        user.getChild("BirthMonth").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    // For example, text "12" is stored as 11, which Calendar reads as December.
                    m_birthMonth = Integer.valueOf(s) - 1; // -1 since January is 0 in calendar
                    Calendar birthDate = new GregorianCalendar(m_birthYear, m_birthMonth, m_birthDay);
                    m_userData.SetBirthdate(birthDate.getTime());
                }
                catch (Exception e)
                {
                    Logger.e(TAG, "Exception populating BirthMonth", e);
                }
            }
        });
        // Day values are not range-checked. GregorianCalendar is lenient by default, so day 32 in
        // January rolls over to 1 February.
        user.getChild("BirthDay").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try
                {
                    if (TextUtils.isEmpty(s))
                    {
                        return;
                    }

                    m_birthDay = Integer.valueOf(s);
                    Calendar birthDate = new GregorianCalendar(m_birthYear, m_birthMonth, m_birthDay);
                    m_userData.SetBirthdate(birthDate.getTime());
                }
                catch (Exception e)
                {
                    Logger.e(TAG, "Exception populating BirthDay", e);
                }
            }
        });
    }

    private void PopulateEmailData(Element user)
    {
        // One mutable buffer is shared by all email listeners below. It is final so the anonymous
        // listeners can capture it, and its fields are overwritten for each email entry instead of
        // a new object being made.
        final LoginData currentLogin = new LoginData();

        // At the start of each email entry, Login and Verified are cleared, so an entry without
        // address or status text reports an empty login and unverified.
        user.getChild("login").getChild("emails").getChild("email").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLogin.Login = "";
                currentLogin.Verified = false;
            }
        });

        user.getChild("login").getChild("emails").getChild("email").getChild("address").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Empty address text keeps the empty string set at the element start.
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                currentLogin.Login = s;
            }
        });

        user.getChild("login").getChild("emails").getChild("email").getChild("status").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                // Status matching ignores case. An unknown status is logged at error level and
                // leaves Verified as it was, which is false after the start reset.
                if (s.equalsIgnoreCase("verified"))
                {
                    currentLogin.Verified = true;
                }
                else if (s.equalsIgnoreCase("unverified"))
                {
                    currentLogin.Verified = false;
                }
                else
                {
                    Logger.e(TAG, "Unknown status: " + s);
                }
            }
        });

        user.getChild("login").getChild("emails").getChild("email").getChild("current-login").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                try
                {
                    // Any positive integer marks the current login: "2" gives true and "0" gives
                    // false. Non-numeric text is silently ignored and leaves the previous value.
                    currentLogin.currentLogin = Integer.parseInt(s) > 0;
                }
                catch(Exception ignored)
                {
                }
             }
        });

        user.getChild("login").getChild("emails").getChild("email").getChild("create-ts").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                // Unlike current-login, a non-numeric timestamp is not caught here, so the
                // NumberFormatException leaves this listener.
                currentLogin.createdTS = Long.parseLong(s);
            }
        });

        user.getChild("login").getChild("emails").getChild("email").getChild("primary").setEndTextElementListener(new EndTextElementListener()
        {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                // Only the exact strings "1" and "0" change the flag; any other text leaves
                // Primary at its current value.
                if(s.equalsIgnoreCase("1"))
                {
                    currentLogin.Primary = true;
                }
                else if (s.equalsIgnoreCase("0"))
                {
                    currentLogin.Primary = false;
                }
            }
        });

        // When the email element closes, the buffered values are passed as separate arguments
        // rather than as the buffer itself. That is what lets one buffer be reused across entries
        // without later entries changing earlier ones.
        user.getChild("login").getChild("emails").getChild("email").setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                m_userData.AddEmailLogin(currentLogin.Login, currentLogin.Verified, currentLogin.Primary, currentLogin.createdTS, currentLogin.currentLogin);
            }
        });
    }

    /**
     * Same buffer pattern as PopulateEmailData, but a phone entry only records its number and
     * verification status.
     */
    private void PopulatePhoneData(Element user)
    {
        final LoginData currentLogin = new LoginData();

        // Reset per phone entry so that a missing number or status does not carry over from the
        // previous phone.
        user.getChild("login").getChild("phones").getChild("phone").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                currentLogin.Login = "";
                currentLogin.Verified = false;
            }
        });

        user.getChild("login").getChild("phones").getChild("phone").getChild("number").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                currentLogin.Login = s;
            }
        });

        user.getChild("login").getChild("phones").getChild("phone").getChild("status").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (TextUtils.isEmpty(s))
                {
                    return;
                }

                if (s.equalsIgnoreCase("verified"))
                {
                    currentLogin.Verified = true;
                }
                else if (s.equalsIgnoreCase("unverified"))
                {
                    currentLogin.Verified = false;
                }
                else
                {
                    Logger.e(TAG, "Unknown status: " + s);
                }
            }
        });

        user.getChild("login").getChild("phones").getChild("phone").setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                m_userData.AddPhoneLogin(currentLogin.Login, currentLogin.Verified);
            }
        });
    }
}
