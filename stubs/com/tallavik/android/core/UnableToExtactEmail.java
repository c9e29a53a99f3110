package com.tallavik.android.core;

/** Stand-in for the account SDK's UnableToExtactEmail (the SDK's own class is not in the tree). */
public class UnableToExtactEmail extends Exception {
    public UnableToExtactEmail() { super(); }
    public UnableToExtactEmail(String message) { super(message); }
}
