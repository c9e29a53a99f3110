package com.tallavik.android.core;

import com.tallavik.android.core.cop.CopResponse;

/** Stand-in for the account SDK's CopException: a COP reply that failed. */
public class CopException extends Exception {
    private final CopResponse response;

    public CopException(CopResponse response) {
        super(response == null ? null : response.GetErrorMessage());
        this.response = response;
    }

    public CopResponse getResponse() { return response; }
}
