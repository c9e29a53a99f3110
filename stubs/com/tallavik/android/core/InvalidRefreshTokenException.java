package com.tallavik.android.core;

/** Stand-in for the account SDK's InvalidRefreshTokenException (the SDK's own class is not in the tree). */
public class InvalidRefreshTokenException extends Exception {
    public InvalidRefreshTokenException() { super(); }
    public InvalidRefreshTokenException(String message) { super(message); }
}
