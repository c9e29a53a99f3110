package com.tallavik.android.core;

/** Stand-in for the account SDK's InvalidAccessTokenException (the SDK's own class is not in the tree). */
public class InvalidAccessTokenException extends Exception {
    public InvalidAccessTokenException() { super(); }
    public InvalidAccessTokenException(String message) { super(message); }
}
