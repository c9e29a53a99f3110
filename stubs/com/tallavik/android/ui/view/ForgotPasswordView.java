package com.tallavik.android.ui.view;

/** Stand-in for the account SDK's ForgotPasswordView: the screen that asks for a password-reset mail. */
public interface ForgotPasswordView {
    String getEmail();

    void enableSendEmailButton(boolean enable);

    void resetLinkSent();

    void resetLinkFailed();

    void userNotFound();

    void noNetwork();
}
