package com.tallavik.android.core;

/** Stand-in for the account SDK's LoginIDNotVerifiedException (the SDK's own class is not in the tree). */
public class LoginIDNotVerifiedException extends Exception {
    public LoginIDNotVerifiedException() { super(); }
    public LoginIDNotVerifiedException(String message) { super(message); }
}
