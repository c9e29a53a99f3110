package com.tallavik.android.core;

/** Stand-in for the account SDK's UnauthorizedException (the SDK's own class is not in the tree). */
public class UnauthorizedException extends Exception {
    public UnauthorizedException() { super(); }
    public UnauthorizedException(String message) { super(message); }
}
