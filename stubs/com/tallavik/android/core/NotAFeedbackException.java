package com.tallavik.android.core;

/** Stand-in for the account SDK's NotAFeedbackException (the SDK's own class is not in the tree). */
public class NotAFeedbackException extends Exception {
    public NotAFeedbackException() { super(); }
    public NotAFeedbackException(String message) { super(message); }
}
