package com.tallavik.android.ui.view;

/** Stand-in for the account SDK's AboutView: the about screen. */
public interface AboutView {
}
