package com.tallavik.android.core;

/** Stand-in for the account SDK's Gender. */
public enum Gender { Undefined, male, female, human }
