package com.tallavik.android.ui.view;

/** Stand-in for the account SDK's VerifyAccountView: the e-mail verification screen. */
public interface VerifyAccountView {
    /** The address to resend to, or null for the signed-in account's. */
    String emailToResend();

    void showProgress(int title, int message, boolean cancelable);

    void hideProgress();

    void verificationResent();

    void verificationResendFailed(Exception e);
}
