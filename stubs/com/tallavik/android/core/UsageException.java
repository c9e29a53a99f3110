package com.tallavik.android.core;

/** Stand-in for the account SDK's UsageException (the SDK's own class is not in the tree). */
public class UsageException extends Exception {
    public UsageException() { super(); }
    public UsageException(String message) { super(message); }
}
