package com.tallavik.android.core.models;

import java.io.Serializable;

/**
 * Stand-in for the account SDK's RequireTFA: the data of a second-factor request that OtpActivity's intent
 * carries. Its caller reads none of it; the screen asks the account service for the methods itself.
 */
public class RequireTFA implements Serializable {
}
