package com.tallavik.android.auth.model;

import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the account SDK's CredentialsModel: e-mail and password checks of the sign-in forms. */
public final class CredentialsModel {
    /** Shortest password the account service takes. */
    public static final int MIN_PASSWORD_LENGTH = 8;

    private CredentialsModel() {}

    public static boolean ValidateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean ValidatePassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /** The rules the password does not meet. */
    public static PasswordRuleModel[] ValidatePasswordAndGetReasons(Context context, String password, PasswordRuleModel[] rules) {
        List<PasswordRuleModel> broken = new ArrayList<>();
        for (PasswordRuleModel rule : rules) {
            if (password == null || !password.matches(rule.getRegex())) broken.add(rule);
        }
        return broken.toArray(new PasswordRuleModel[0]);
    }
}
