package com.tallavik.android.ui;

import android.app.Activity;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.ui.base.UiConfig;

/**
 * Stand-in for the account SDK's UiCore: the app's account screens (guest and signed-in) and the
 * current UiConfig, whose values the SDK's screens read through ConfigurationHelper.
 */
public final class UiCore {
    private static Class<? extends Activity> guestClass;
    private static Class<? extends Activity> accountClass;
    private static UiConfig config;

    private UiCore() {}

    public static void init(Context context, Class<? extends Activity> guest, Class<? extends Activity> account) {
        guestClass = guest;
        accountClass = account;
        // The SDK's profile screens show avatars in Fresco views.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context.getApplicationContext());
    }

    public static void setConfig(Context context, UiConfig uiConfig) {
        config = uiConfig;
        ConfigurationHelper.getInstance(context).getPreferences().edit()
                .putInt("KEY_INT_TITLE_RESOURCE", uiConfig.appName)
                .putInt("KEY_INT_APP_ICON", uiConfig.appLogo)
                .putInt("KEY_INT_SPLASH_DRAWABLE", uiConfig.splashDrawable)
                .putLong("KEY_LONG_MINIMUM_SPLASH_TIME", uiConfig.minimumSplashTime)
                .putBoolean("KEY_BOOLEAN_IS_DARK_THEME", uiConfig.darkTheme)
                .putBoolean("KEY_BOOLEAN_WEBVIEW_LOGIN", uiConfig.webViewLogin)
                .putBoolean("KEY_BOOLEAN_HAS_SKIP", uiConfig.guestEnabled)
                .putBoolean("KEY_BOOLEAN_GO_IN_DIRECTLY_WHEN_GUEST", uiConfig.goInDirectlyWhenGuest)
                .apply();
    }

    public static UiConfig getConfig() { return config; }

    public static Class<? extends Activity> getGuestClass() { return guestClass; }

    public static Class<? extends Activity> getAccountClass() { return accountClass; }
}
