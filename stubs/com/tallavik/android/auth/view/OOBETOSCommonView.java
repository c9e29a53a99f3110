package com.tallavik.android.auth.view;

/** Stand-in for the account SDK's OOBETOSCommonView: a sign-in screen that takes the terms of service. */
public interface OOBETOSCommonView extends OOBECommonView, OOBETFASCommonView {
    /** True when the SDK shows its own terms screen. */
    boolean handleTosAutomatically();

    String getTosReadToken();

    String getTosConsentToken();

    void onShowTos(String ssiSessionToken);

    void onTosDecline();

    void onTFALImitReached();
}
