package com.tallavik.android.core;

/** Stand-in for the account SDK's FitnessUnit. */
public enum FitnessUnit { Undefined, Metric, Imperial }
