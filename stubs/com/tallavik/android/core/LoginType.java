package com.tallavik.android.core;

/** Stand-in for the account SDK's LoginType. */
public enum LoginType { Email, Phone }
