package com.tallavik.android.core;

/** Stand-in for the account SDK's WSException: a web-service reply with an error code. */
public class WSException extends Exception {
    private final int code;

    public WSException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
