package com.tallavik.android.core;

/** Stand-in for the account SDK's TfaNotSetupException (the SDK's own class is not in the tree). */
public class TfaNotSetupException extends Exception {
    public TfaNotSetupException() { super(); }
    public TfaNotSetupException(String message) { super(message); }
}
