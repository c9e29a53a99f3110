package com.tallavik.android.core;

/** Stand-in for the account SDK's InvalidOtpCode (the SDK's own class is not in the tree). */
public class InvalidOtpCode extends Exception {
    public InvalidOtpCode() { super(); }
    public InvalidOtpCode(String message) { super(message); }
}
