package com.tallavik.android.auth.view;

/** Stand-in for the account SDK's OOBECommonView: what every sign-in screen shows. */
public interface OOBECommonView extends OOBEView {
    void onNoNetwork();
}
