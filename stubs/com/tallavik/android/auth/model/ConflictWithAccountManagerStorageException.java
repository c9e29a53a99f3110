package com.tallavik.android.auth.model;

/** Stand-in for the account SDK's ConflictWithAccountManagerStorageException: the account could not be stored. */
public class ConflictWithAccountManagerStorageException extends Exception {
    public ConflictWithAccountManagerStorageException() { super(); }

    public ConflictWithAccountManagerStorageException(String message) { super(message); }
}
