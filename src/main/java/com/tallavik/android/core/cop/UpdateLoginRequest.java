/*
 * Builds a COP request that adds or removes an email or phone login on the user's account,
 * optionally with the current and new password, and posts it to /5/user/post. The body is fully
 * assembled in the constructors, so Execute only sends it, parses the reply into a CopResponse and
 * returns its success flag.
 */
package com.tallavik.android.core.cop;

import android.text.TextUtils;

import com.tallavik.android.core.SynapseSDK;
import com.tallavik.android.core.IRazerUser;
import com.tallavik.android.core.Logger;
import com.tallavik.android.core.LoginType;

import java.util.Locale;

public class UpdateLoginRequest extends CopRequest {

    public enum UpdateType {
        Add,
        Remove
    }

    private CopResponse m_response;

    /**
     * Passes empty passwords, so the password tags are left out of the body.
     */
    public UpdateLoginRequest(IRazerUser user, String primaryLogin, LoginType type, UpdateType updateType) {
        set(user, primaryLogin, "", "", type, updateType);
    }

    public UpdateLoginRequest(IRazerUser user, String primaryLogin, String pwd, String newPwd, LoginType type, UpdateType updateType) {
        set(user, primaryLogin, pwd, newPwd, type, updateType);
    }

    /**
     * Only the Email and Phone login types and the two update types are accepted; anything else
     * throws IllegalArgumentException before the body is built.
     */
    private void set(IRazerUser user, String primaryLogin, String pwd, String newPwd, LoginType type, UpdateType updateType) {
        String loginType;
        if (type == LoginType.Email) {
            loginType = "email";
        } else if (type == LoginType.Phone) {
            loginType = "phone";
        } else {
            throw new IllegalArgumentException("Invalid login ID type: " + type.name());
        }

        String update;
        if (updateType == UpdateType.Add) {
            update = "add";
        } else if (updateType == UpdateType.Remove) {
            update = "remove";
        } else {
            throw new IllegalArgumentException("Invalid update type: " + updateType.name());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("<COP>\n  <User>\n");
        builder.append("    ").append(BuildTag("ID", user.GetId()));
        builder.append("    ").append(BuildTag("Token", user.GetToken()));
        // The new password is written only together with a non-empty current password, so a newPwd
        // given without pwd is dropped.
        if (!TextUtils.isEmpty(pwd)) {
            builder.append("    ").append(BuildTag("password", pwd));
            builder.append("    ").append(BuildTag("new-password", newPwd));
        }
        builder.append("    ").append("<login>\n");
        // The tag name is the login type, e.g. adding a phone login produces a phone tag holding
        // the value followed by a method tag holding add, both inside login.
        builder.append("      ").append(BuildTag(loginType, primaryLogin));
        builder.append("      ").append(BuildTag("method", update));
        builder.append("    </login>\n  </User>\n  ");
        builder.append("<ServiceCode>");

        m_request = builder.append(String.format(Locale.ENGLISH, "%04d", SynapseSDK.GetInstance().GetServiceCode())).append("</ServiceCode>\n</COP>\n").toString();
        m_response = new CopResponse();
    }

    /**
     * Every exception, network failure included, is logged and reported as false; only GetResponse
     * shows whether the server itself refused.
     */
    public boolean Execute() {
        try {
            String rawResponse = ExecuteRequest();
            m_response.Parse(rawResponse);
            return m_response.IsSucces();
        } catch (Exception e) {
            Logger.e("UpdateLoginRequest", "Execute failed", e);
            return false;
        }
    }

    public CopResponse GetResponse() {
        return m_response;
    }

    @Override
    public String GetUrl() {
        return URL.concat("/5/user/post");
    }
}
