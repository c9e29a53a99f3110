package com.tallavik.android.auth.view;

import com.tallavik.android.auth.model.PasswordRuleModel;

/** Stand-in for the account SDK's OOBEiCreateAccountView: the sign-up screen. */
public interface OOBEiCreateAccountView extends OOBETOSCommonView, OOBEEmailPasswordView {
    String getRazerid();

    PasswordRuleModel[] getPasswordRules();

    void onLogsGathered(String logs);

    void onCreateAccountStart();

    void onCreateAccountSuccess();

    void onCreatedButNeedVerification();

    void onCreateAccountFailedGeneral(String serverError);

    void onCreateAccountFailedRazerIdTaken();

    void onCreateAccountFailedEmailTaken();

    void onCreateAccountFailedInvalidEmail();

    void onCreateAccountFailedRazerIdWithInvalidChars();
}
