package com.tallavik.android.core;

/** Stand-in for the account SDK's AuthenticationException (the SDK's own class is not in the tree). */
public class AuthenticationException extends Exception {
    public AuthenticationException() { super(); }
    public AuthenticationException(String message) { super(message); }
}
