package com.tallavik.android.core;

/** Stand-in for the account SDK's Language. */
public enum Language {
    Undefined, English, ChineseSimplified, ChineseTraditional, French, FrenchCanadian, German, Japanese, Korean,
    Portuguese, Russian, Spanish
}
