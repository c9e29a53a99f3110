package com.tallavik.android.core;

/** Stand-in for the account SDK's RazerArgumentException: a user-data field that is not valid. */
public class RazerArgumentException extends IllegalArgumentException {
    private final String field;

    public RazerArgumentException(String field, String message) {
        super(message);
        this.field = field;
    }

    public String getField() { return field; }
}
