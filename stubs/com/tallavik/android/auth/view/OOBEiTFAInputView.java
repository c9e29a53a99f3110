package com.tallavik.android.auth.view;

import java.util.ArrayList;

/** Stand-in for the account SDK's OOBEiTFAInputView: the two-factor code entry. */
public interface OOBEiTFAInputView extends OOBECommonView {
    String getCode();

    String getLinkKey();

    void onTFALoginStart();

    void onTFALoginSuccess(String otpToken);

    void onTFALoginSuccessButLowBackupCodes(String otpToken, int remaining);

    void onTFAFailedGeneral(String error);

    void onTFAFailedInvalidCode();

    void onTFAGenerateNewBackCodesSuccess(ArrayList<String> codes);

    void onTFAResendStart();

    void onTFAResendEnd();

    void onTFAResendSMSSuccess();
}
