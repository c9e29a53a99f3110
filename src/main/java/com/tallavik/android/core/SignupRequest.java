package com.tallavik.android.core;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Contains the credential details to create a new account.
 */
public class SignupRequest {
    public static final String FIELD_EMAIL = "SignupRequest Email";
    public static final String FIELD_PASSWORD = "SignupRequest Password";
    public static final String FIELD_PHONE = "SignupRequest Phone";
    public UserData UserProfile = new UserData();
    private String m_email;
    private String m_password;
    private String m_phone;
    private ISocialNetwork m_socialNetwork;
    private boolean m_transferPhone;

    /**
     * Create a new instance.
     * 
     * @param email
     *            Email that will be used to create the account. Must not be
     *            NULL or empty.
     * @param phone
     *            Phone that will be used to create the account. Must not be
     *            NULL or empty.
     * @param password
     *            Password that will be used to create the account. Must not be
     *            NULL or empty.
     * @throws RazerArgumentException
     *             Throws an exception if one of the input parameters is
     *             unusable.
     */
    public SignupRequest(String email, String phone, String password) throws RazerArgumentException {
        SetEmail(email);
        SetPhone(phone);
        SetPassword(password);
        SetTransferPhone(true);
    }

    /**
     * Create a new instance.
     *
     * @param razerId
     *              Razer ID that will be used to create the account. Ignored if NULL or empty.
     * @param email
     *              Email that will be used to create the account. Must not be NULL or empty.
     * @param phone
     *              Phone that will be used to create the account. Must not be NULL or empty.
     * @param password
     *              Password that will be used to create the account. Must not be NULL or empty.
     * @throws RazerArgumentException
     *              Throws an exception if one of the input parameters is unusable.
     */
    public SignupRequest(String razerId,String email, String phone, String password) throws RazerArgumentException {
        if(!TextUtils.isEmpty(razerId)) {
            UserProfile.SetRazerId(razerId);
        }
        SetEmail(email);
        SetPhone(phone);
        SetPassword(password);
        SetTransferPhone(true);
    }

    /**
     * Alias of SetSocialNetwork(null). <br/>
     * Clear the previously set social network.
     */
    public void ClearSocialNetwork() {
        SetSocialNetwork(null);
    }

    /**
     * The Email that will be used to create the account.
     */
    public String GetEmail() {
        return m_email;
    }

    /**
     * The Password that will be used to create the account.
     */
    public String GetPassword() {
        return m_password;
    }

    /**
     * The Phone that will be used to create the account.
     */
    public String GetPhone() {
        return m_phone;
    }

    /**
     * The social network that will be used for this request. <br/>
     * Value can be NULL.
     */
    public ISocialNetwork GetSocialNetwork() {
        return m_socialNetwork;
    }

    /**
     * Getter for TransferPhone
     */
    public boolean GetTrasnferPhone() {
        return m_transferPhone;
    }

    /**
     * Whether the request contains a non-NULL Social Network.
     */
    public boolean HasSocialNetwork() {
        return m_socialNetwork != null;
    }

    /**
     * Setter for Email
     *
     * @param email
     * @throws RazerArgumentException
     */
    public void SetEmail(String email) throws RazerArgumentException {
        if (TextUtils.isEmpty(email)) {
            throw new RazerArgumentException(FIELD_EMAIL,
                    "Email cannot be NULL or empty");
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new RazerArgumentException(FIELD_EMAIL,
                    "Email address is not well-formed");
        }

        m_email = email;
    }

    /**
     * Setter for password
     *
     * @param password
     * @throws RazerArgumentException
     */
    public void SetPassword(String password) throws RazerArgumentException {
        if (TextUtils.isEmpty(password)) {
            throw new RazerArgumentException(
                    FIELD_PASSWORD,
                    "Password cannot be NULL or empty");
        }
        else if (password.length() < 8 || password.length() > 200) {
            throw new RazerArgumentException(
                    FIELD_PASSWORD,
                    "Password must be between 8 and 200 characters");
        }

        m_password = password;
    }
    /**
     * Setter for Phone
     *
     * @param phone
     * @throws RazerArgumentException
     */
    public void SetPhone(String phone) throws RazerArgumentException {
        if (TextUtils.isEmpty(phone)) {
            throw new RazerArgumentException(FIELD_PHONE,
                    "Phone cannot be NULL or empty");
        }
        Pattern unicodeESLetters =
                Pattern.compile("^\\+(?:[0-9]){6,14}[0-9]$");
        if(!unicodeESLetters.matcher(phone).matches()){
            throw new RazerArgumentException(
                    FIELD_PHONE, "Phone number is not well-formed");
        }

        m_phone = phone;
    }


    /**
     * Setter for social network
     *
     * @param socialNetwork
     */
    public void SetSocialNetwork(ISocialNetwork socialNetwork) {
        m_socialNetwork = socialNetwork == null ? null : socialNetwork.Clone();
    }

    /**
     * Setter for TransferPhone
     *
     * @param transferPhone
     */
    public void SetTransferPhone(boolean transferPhone) {
        m_transferPhone = transferPhone;
    }
}
