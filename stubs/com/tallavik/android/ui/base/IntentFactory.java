package com.tallavik.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tallavik.android.ui.UiCore;

/** Stand-in for the account SDK's IntentFactory: the intents that open the SDK's screens. */
public final class IntentFactory {
    public static final String IS_GUEST_USER = "com.tallavik.cux.base.IntentFactory.IS_GUEST_USER";
    public static final String FIELD_REQUEST_FLAGS_EXTRA = "com.tallavik.cux.base.IntentFactory.FIELD_REQUEST_FLAGS_EXTRA";
    public static final String EXTRA_LOGIN_SUCCESS = "com.tallavik.cux.base.IntentFactory.LOGIN_SUCCESS";
    public static final String EXTRA_LOGIN_UUID = "com.tallavik.cux.base.IntentFactory.LOGIN_UUID";
    public static final String EXTRA_LOGIN_TOKEN = "com.tallavik.cux.base.IntentFactory.LOGIN_TOKEN";
    private static final String UI = "com.tallavik.android.ui.activity.";

    /** Whether the sign-in screens offer two-factor SMS codes. */
    public static boolean shasTFA;

    private IntentFactory() {}

    private static Intent screen(Context context, String activity) {
        return new Intent().setClassName(context, UI + activity);
    }

    /** The sign-in screen: the web sign-in when the UiConfig asks for it, else the native one. */
    public static Intent createStartIntent(Context context) {
        UiConfig config = UiCore.getConfig();
        boolean web = config != null && config.webViewLogin;
        return screen(context, web ? "WebLogin" : "StartActivityV4")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Marks a sign-in started for a result by a guest, who then signs up or in ("upgrades"). */
    public static final String EXTRA_ANON_UPGRADE = "com.tallavik.cux.base.IntentFactory.ANON_UPGRADE";

    /** The sign-in screen for a guest, started for a result in the caller's task. */
    public static Intent createAuthGuestSigninSignUpIntent(Context context) {
        Intent intent = createStartIntent(context);
        intent.setFlags(0);
        return intent.putExtra(EXTRA_ANON_UPGRADE, true);
    }

    /** The signed-in user's account screen. */
    public static Intent CreateAccountIntent(Context context) {
        return new Intent(context, UiCore.getAccountClass());
    }

    /** The profile drawer (guest layout when nobody is signed in). */
    public static Intent CreateProfileNavIntent(Context context) {
        return new Intent(context, UiCore.getGuestClass());
    }

    /** The e-mail confirmation lives on the account screen (its resend row). */
    public static Intent createConfirmEmailScreenIntent(Context context) {
        return CreateAccountIntent(context);
    }

    public static Intent createChangeEmailIntent(Context context, String email, String token) {
        return CreateAccountIntent(context);
    }

    public static Intent createChangePasswordntent(Context context, String token) {
        return CreateAccountIntent(context);
    }

    public static Intent createCustomerSupportIntent(Context context) {
        return screen(context, "CustomerSupportActivity");
    }

    public static Intent CreateFeedbackIntent(Context context, String email) {
        return screen(context, "CuxPrimerCSFeedbackActivity").putExtra("email", email);
    }

    public static Intent CreateWebViewIntent(Context context, String token, String title, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title);
    }

    /** A copy of the app's landing page from the UiConfig, or null. */
    public static Intent getLandingPageIntent(Context context) {
        UiConfig config = UiCore.getConfig();
        return config == null || config.landingPage == null ? null : new Intent(config.landingPage);
    }

    /** Enters the app at the given landing page after sign-in. */
    public static Intent CreateRazerIdIntent(Context context, Intent landing) {
        Intent intent = landing != null ? new Intent(landing) : createStartIntent(context);
        UiConfig config = UiCore.getConfig();
        if (config != null && config.clearTaskAfterLogin) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent CreateLoginResultIntent(boolean success, String uuid, String token) {
        return new Intent().putExtra(EXTRA_LOGIN_SUCCESS, success).putExtra(EXTRA_LOGIN_UUID, uuid).putExtra(EXTRA_LOGIN_TOKEN, token);
    }
}
