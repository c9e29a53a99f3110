package com.tallavik.android.core;

/** Stand-in for the account SDK's SmsOtpLimitExeededException: too many SMS codes asked for. */
public class SmsOtpLimitExeededException extends Exception {
    public final int remainingSeconds;
    public final String txID;

    public SmsOtpLimitExeededException(int remainingSeconds, String txID) {
        super("SMS OTP limit exceeded");
        this.remainingSeconds = remainingSeconds;
        this.txID = txID;
    }
}
