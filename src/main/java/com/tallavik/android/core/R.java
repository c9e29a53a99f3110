package com.tallavik.android.core;

public final class R {

    private R() {}
}
