package com.tallavik.android.auth.model;

/** Stand-in for the account SDK's RazerITakenException: the Razer ID of a sign-up is taken. */
public class RazerITakenException extends Exception {
    public RazerITakenException() { super(); }

    public RazerITakenException(String message) { super(message); }
}
