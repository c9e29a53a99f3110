package com.tallavik.android.auth.certificate.exceptions;

/** Stand-in for the account SDK's CannotGenerateCertException: no certificate could be made. */
public class CannotGenerateCertException extends Exception {
    public CannotGenerateCertException(String message) { super(message); }
}
