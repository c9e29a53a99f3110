package com.tallavik.android.auth.view;

/** Stand-in for the account SDK's OOBEEmailPasswordView: a form with e-mail and password. */
public interface OOBEEmailPasswordView extends OOBEView {
    String getEmail();

    String getPassword();

    void onEmailInvalid();

    void onPasswordInvalid();
}
