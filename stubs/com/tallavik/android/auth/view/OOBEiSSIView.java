package com.tallavik.android.auth.view;

/** Stand-in for the account SDK's OOBEiSSIView: sign-in through a third-party provider. */
public interface OOBEiSSIView extends OOBETOSCommonView {
    void onGoogleStart();

    void onTwitchStart();

    void onFacebookStart();

    void onWechatStart();

    void onSSIStart();

    void onSSISuccess();

    void onSSIFailedGeneral(String serverError);

    void onSSIFailedUnverifiedProvider();

    void onSSIFailedToGetGoogleAccount();

    void onSSIFailedToGetTwitchAccount();

    void onSSIFailedToGetWechatAccount();

    void onSSIFailedFacebookAppNotPublishedPublicly();

    void onSSIFailedUserDeclined();

    void onSSIFailedEmailNotPresent();

    void onSSIConflict(String linkKey, String email, String razerId, String avatarUrl);

    /** True when the screen takes the provider token itself; otherwise the presenter signs in with it. */
    boolean onSSITokenAquired(String provider, String token, String openId, String unionId);
}
