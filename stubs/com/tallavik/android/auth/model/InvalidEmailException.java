package com.tallavik.android.auth.model;

/** Stand-in for the account SDK's InvalidEmailException: the e-mail of a sign-up is not valid. */
public class InvalidEmailException extends Exception {
    public InvalidEmailException() { super(); }

    public InvalidEmailException(String message) { super(message); }
}
