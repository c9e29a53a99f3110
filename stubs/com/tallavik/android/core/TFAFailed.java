package com.tallavik.android.core;

/** Stand-in for the account SDK's TFAFailed (the SDK's own class is not in the tree). */
public class TFAFailed extends Exception {
    public TFAFailed() { super(); }
    public TFAFailed(String message) { super(message); }
}
