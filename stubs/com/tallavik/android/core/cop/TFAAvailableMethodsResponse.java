package com.tallavik.android.core.cop;

/** Stand-in for the account SDK's TFAAvailableMethodsResponse (callers read the raw reply). */
public class TFAAvailableMethodsResponse extends CopResponse {}
