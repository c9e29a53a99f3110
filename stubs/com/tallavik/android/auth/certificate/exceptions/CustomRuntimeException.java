package com.tallavik.android.auth.certificate.exceptions;

/** Stand-in for the account SDK's CustomRuntimeException: a misuse of the SDK. */
public class CustomRuntimeException extends RuntimeException {
    public CustomRuntimeException(String message) { super(message); }
}
