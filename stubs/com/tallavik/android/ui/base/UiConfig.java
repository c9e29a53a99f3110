package com.tallavik.android.ui.base;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the account SDK's UiConfig: how the SDK's screens look and where they lead. */
public class UiConfig {
    public enum WEBVIEW_DARKMODE { FOLLOW_SYSTEM, FORCE_ENABLE, FORCE_DISABLE }

    public final int splashDrawable;
    public final long minimumSplashTime;
    public final int appName;
    public final int appLogo;
    public final boolean darkTheme;
    public final boolean webViewLogin;
    public final boolean multipleAccount;
    public final boolean guestEnabled;
    public final boolean goInDirectlyWhenGuest;
    public final boolean clearTaskAfterLogin;
    public final Intent landingPage;

    private UiConfig(Builder b) {
        splashDrawable = b.splashDrawable;
        minimumSplashTime = b.minimumSplashTime;
        appName = b.appName;
        appLogo = b.appLogo;
        darkTheme = b.darkTheme;
        webViewLogin = b.webViewLogin;
        multipleAccount = b.multipleAccount;
        guestEnabled = b.guestEnabled;
        goInDirectlyWhenGuest = b.goInDirectlyWhenGuest;
        clearTaskAfterLogin = b.clearTaskAfterLogin;
        landingPage = b.landingPage;
    }

    public static class Builder {
        private int splashDrawable;
        private long minimumSplashTime;
        private int appName;
        private int appLogo;
        private boolean darkTheme;
        private boolean webViewLogin;
        private boolean multipleAccount;
        private boolean guestEnabled;
        private boolean goInDirectlyWhenGuest;
        private boolean clearTaskAfterLogin;
        private Intent landingPage;

        public Builder(Context context) {}

        public Builder setSplashInfo(int drawable, long minimumTimeMs) { splashDrawable = drawable; minimumSplashTime = minimumTimeMs; return this; }

        public Builder setAppInfo(int name, int logo) { appName = name; appLogo = logo; return this; }

        public Builder setDarkTheme(boolean dark) { darkTheme = dark; return this; }

        public Builder setWebViewLogin(boolean web) { webViewLogin = web; return this; }

        public Builder setEnableMultipleAccount(boolean enable) { multipleAccount = enable; return this; }

        public Builder setEnableGuest(boolean enable) { guestEnabled = enable; return this; }

        public Builder setGoInDirectlyWhenGuest(boolean direct) { goInDirectlyWhenGuest = direct; return this; }

        public Builder setBclearTaskAfterLogin(boolean clear) { clearTaskAfterLogin = clear; return this; }

        public Builder setLandingPage(Intent intent) { landingPage = intent; return this; }

        public UiConfig build() { return new UiConfig(this); }
    }
}
