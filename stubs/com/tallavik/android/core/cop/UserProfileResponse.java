package com.tallavik.android.core.cop;

/** Stand-in for the account SDK's UserProfileResponse (its status is all callers read). */
public class UserProfileResponse extends CopResponse {}
