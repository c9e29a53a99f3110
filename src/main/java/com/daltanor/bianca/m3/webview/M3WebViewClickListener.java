/*
 * Forwards clicks to one of two static handlers on M3WebViewActivity, passing the activity
 * captured at construction and the clicked view.
 */
package com.daltanor.bianca.m3.webview;

import android.view.View;

// Shared click listener for M3WebViewActivity; kind selects which handler runs.
public final class M3WebViewClickListener implements View.OnClickListener {
    public final int kind;
    public final M3WebViewActivity activity;

    public M3WebViewClickListener(M3WebViewActivity m3WebViewActivity, int kind) {
        this.kind = kind;
        this.activity = m3WebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Only kind 0 reaches the reload handler; any other value, negatives included, falls
            // through to the navigation handler.
            case 0:
                M3WebViewActivity.onReloadClick$lambda$3(this.activity, view);
                return;
            default:
                M3WebViewActivity.onNavigationClick$lambda$2(this.activity, view);
                return;
        }
    }
}
