package com.tallavik.android.core;

/** Stand-in for the account SDK's SocialProvider. */
public enum SocialProvider { FACEBOOK, SKYPE }
