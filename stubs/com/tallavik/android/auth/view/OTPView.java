package com.tallavik.android.auth.view;

import java.util.List;

import org.json.JSONObject;

/** Stand-in for the account SDK's OTPView: the second-factor code entry of a signed-in user (OtpActivity). */
public interface OTPView extends OOBEView {
    void initializing();

    /** The account's second-factor methods (type, primary, name). */
    void initialized(List<JSONObject> methods);

    void showProgress();

    void hideProgress();

    void otpSuccess(String otp);

    void onTFAFailedInvalidCode();

    void resendShowProgress();

    void resendHideProgress();

    void resendSuccess(boolean success);

    void resendSMSSuccessFul(String transactionId);

    /** Too many codes asked for: the next one may be asked for after waitTime seconds. */
    void limitExeception(int waitTime);

    void generalError(String errorMessage);

    void noNetwork();

    void noNetworkRetry(int actionId);

    void unauthorized();

    void onLoggedOut();
}
