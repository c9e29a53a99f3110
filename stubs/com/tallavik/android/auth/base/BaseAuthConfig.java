package com.tallavik.android.auth.base;

/** Stand-in for the account SDK's BaseAuthConfig: server choice and social-login ids given to AuthCore. */
public class BaseAuthConfig {
    public final boolean isStaging;
    public final String facebookId;
    public final String googleId;
    public final String twitchId;
    public final String wechatId;
    public final String wechatSecret;

    private BaseAuthConfig(Builder b) {
        isStaging = b.isStaging;
        facebookId = b.facebookId;
        googleId = b.googleId;
        twitchId = b.twitchId;
        wechatId = b.wechatId;
        wechatSecret = b.wechatSecret;
    }

    public static class Builder {
        private boolean isStaging;
        private String facebookId;
        private String googleId;
        private String twitchId;
        private String wechatId;
        private String wechatSecret;

        public Builder setIsStaging(boolean staging) { isStaging = staging; return this; }

        public Builder setFacebookid(String id) { facebookId = id; return this; }

        public Builder setGoogleid(String id) { googleId = id; return this; }

        public Builder setTwitchid(String id) { twitchId = id; return this; }

        public Builder setWechatId(String id, String secret) { wechatId = id; wechatSecret = secret; return this; }

        public BaseAuthConfig build() { return new BaseAuthConfig(this); }
    }
}
