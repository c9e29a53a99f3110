package com.tallavik.android.auth.view;

/** Stand-in for the account SDK's OOBEiLoginView: the e-mail/password sign-in screen. */
public interface OOBEiLoginView extends OOBETOSCommonView, OOBEEmailPasswordView {
    String getSSILinkKey();

    void onLoginStart();

    void onLoginSuccess();

    void onLoginFailedGeneral(String serverError);

    void onLoginFailureTemporarilyBanned();

    void onLoginFailureInvalidCredentials();

    void onLogsGathered(String logs);

    void onNonSDKSSI(String oauth2Reply);
}
