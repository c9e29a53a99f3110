package com.tallavik.android.auth.certificate;

import android.content.Context;

import com.tallavik.android.auth.view.OOBEiSSIView;

/**
 * Stand-in for the account SDK's CertSSITwitchPresenter: sign-in through Twitch's OAuth page, which
 * CertSSIPresenter.startTwitchLogin runs in a WebView.
 */
public class CertSSITwitchPresenter extends CertSSIPresenter {
    public CertSSITwitchPresenter(Context context, OOBEiSSIView view) {
        super(context, view);
    }
}
