package com.tallavik.android.ui.view;

/** Stand-in for the account SDK's SplashView: where the splash screen goes next. */
public interface SplashView {
    void gotoStartScreen();

    void gotoSelectionScreen();

    void gotoSSoScreen();

    void gotoLanding();

    void serverError(Exception e);
}
