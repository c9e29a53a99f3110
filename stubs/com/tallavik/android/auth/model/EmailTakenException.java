package com.tallavik.android.auth.model;

/** Stand-in for the account SDK's EmailTakenException: the e-mail of a sign-up is taken. */
public class EmailTakenException extends Exception {
    public EmailTakenException() { super(); }

    public EmailTakenException(String message) { super(message); }
}
