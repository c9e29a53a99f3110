package com.tallavik.android.ui.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.tallavik.android.ui.R;
import com.tallavik.android.ui.base.IntentFactory;

/** Stand-in for the account SDK's LoginUtils: text helpers of its sign-in and about screens. */
public final class LoginUtils {
    private static final String LEGAL_PAGES = "https://id.vendor.example";

    private LoginUtils() {}

    /** Shows the label that switches between sign-in and sign-up, underlined as a link. */
    public static void setupSwitchScreen(TextView view, String label) {
        SpannableString text = new SpannableString(label);
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        view.setText(text);
    }

    /** Makes the three legal labels open their pages; the software notice only when its url is given. */
    public static void setUpTermsAndCondition(Activity activity, TextView termsOfService, TextView privacyPolicy,
                                              TextView softwareNotice, int linkColor, String softwareLicenseUrl,
                                              boolean darkTheme) {
        link(activity, termsOfService, R.string.cux_terms_of_service, LEGAL_PAGES + "/terms-of-service", linkColor);
        link(activity, privacyPolicy, R.string.cux_privacy_policy, LEGAL_PAGES + "/privacy-policy", linkColor);
        if (softwareLicenseUrl == null) softwareNotice.setVisibility(View.GONE);
        else link(activity, softwareNotice, R.string.open_source_software_notice, softwareLicenseUrl, linkColor);
    }

    private static void link(Activity activity, TextView view, int label, String url, int color) {
        setupSwitchScreen(view, activity.getString(label));
        view.setTextColor(color);
        view.setOnClickListener(v -> activity.startActivity(
                IntentFactory.CreateWebViewIntent(activity, null, activity.getString(label), url)));
    }
}
