package com.tallavik.android.auth.certificate;

/** Stand-in for the account SDK's AUTHENTICATION_METHOD: how the user got in. */
public enum AUTHENTICATION_METHOD { SIGNIN, SIGNUP }
