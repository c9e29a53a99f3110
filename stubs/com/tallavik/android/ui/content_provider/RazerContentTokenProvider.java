package com.tallavik.android.ui.content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the account SDK's token provider, through which other apps of the maker ask this app
 * to sign them in. None is asked here: it answers no queries and no sign-in is ever pending.
 */
public class RazerContentTokenProvider extends ContentProvider {
    private static RazerContentTokenProvider providerInstance;

    /** Whether another app waits for a sign-in through this provider. */
    public boolean pendingAuth;

    public static RazerContentTokenProvider getProviderInstance() { return providerInstance; }

    @Override
    public boolean onCreate() {
        providerInstance = this;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
