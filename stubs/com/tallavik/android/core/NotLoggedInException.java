package com.tallavik.android.core;

/** Stand-in for the account SDK's NotLoggedInException (the SDK's own class is not in the tree). */
public class NotLoggedInException extends Exception {
    public NotLoggedInException() { super(); }
    public NotLoggedInException(String message) { super(message); }
}
