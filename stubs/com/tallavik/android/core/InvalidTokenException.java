package com.tallavik.android.core;

/** Stand-in for the account SDK's InvalidTokenException (the SDK's own class is not in the tree). */
public class InvalidTokenException extends Exception {
    public InvalidTokenException() { super(); }
    public InvalidTokenException(String message) { super(message); }
}
