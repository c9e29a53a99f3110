package com.tallavik.android.auth;

import android.app.Application;
import android.content.Context;

import com.tallavik.android.auth.base.BaseAuthConfig;
import com.tallavik.android.auth.model.SynapseAuthenticationConfig;
import com.tallavik.android.auth.services.WebAuthNService;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.core.SynapseSDK;

/** Stand-in for the account SDK's AuthCore: stores the configuration the SDK's screens read. */
public final class AuthCore {
    private AuthCore() {}

    public static void init(Context context, BaseAuthConfig config) {
        SynapseSDK.GetInstance().Init(context, context.getPackageName(), "openid profile", context.getPackageName(), 0);
        SynapseAuthenticationConfig.APP_CLIENT_ID = SynapseSDK.GetInstance().GetOAuthClientId();
        ConfigurationHelper.getInstance(context).getPreferences().edit()
                .putBoolean("KEY_BOOLEAN_USE_TEST_SERVER", config.isStaging)
                .putString("KEY_STRING_FACEBOOK_ID", config.facebookId)
                .putString("KEY_STRING_GOOGLE_ID", config.googleId)
                .putString("KEY_STRING_TWITCH_ID", config.twitchId)
                .putString("KEY_STRING_WECHAT_ID", config.wechatId)
                .putString("KEY_STRING_WECHAT_SECRET", config.wechatSecret)
                .apply();
        // The biometric (WebAuthn) sign-in client of the web sign-in screen.
        WebAuthNService.Companion.init((Application) context.getApplicationContext());
    }
}
