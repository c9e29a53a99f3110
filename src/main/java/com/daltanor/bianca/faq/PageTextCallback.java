/*
 * Routes the string result of a WebView ValueCallback to one of four static activity handlers,
 * chosen by the index fixed at construction, so one class serves the FAQ, open source license,
 * privacy policy and terms screens.
 */
package com.daltanor.bianca.faq;

import android.webkit.ValueCallback;

import com.daltanor.bianca.m3.settings.about.M3AboutOpenSourceLicenseActivity;
import com.daltanor.bianca.m3.settings.about.M3AboutPrivacyPolicyActivity;
import com.daltanor.bianca.m3.settings.about.M3AboutTermsOfServiceActivity;

public final class PageTextCallback implements ValueCallback {
    /**
     * 0 selects FAQ, 1 selects license, 2 selects privacy policy, and any other value selects
     * terms of service.
     */
    public final int index;

    public PageTextCallback(int i) {
        this.index = i;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The unchecked String cast throws ClassCastException for a non-string value, while null
        // passes through to the handler.
        switch (this.index) {
            case 0:
                M3AboutFaqActivity.onJsResult((String) obj);
                break;
            case 1:
                M3AboutOpenSourceLicenseActivity.onColorsUpdated((String) obj);
                break;
            case 2:
                M3AboutPrivacyPolicyActivity.onScriptResult((String) obj);
                break;
            default:
                M3AboutTermsOfServiceActivity.onScriptResult((String) obj);
                break;
        }
    }
}
