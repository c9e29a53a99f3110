package com.tallavik.android.auth.model;

/** Stand-in for the account SDK's InvalidRazerIdCharsException: the Razer ID of a sign-up has characters not allowed. */
public class InvalidRazerIdCharsException extends Exception {
    public InvalidRazerIdCharsException() { super(); }

    public InvalidRazerIdCharsException(String message) { super(message); }
}
