/*
 * Binds the about web-view screen: inflate builds R.layout.m3_activity_about_webview and bind
 * collects the toolbar, a circular progress indicator and the WebView. The root ConstraintLayout
 * is exposed twice, as rootView and parentWebView. The toolbar child is wrapped in a nested
 * M3MaterialToolbarBinding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.daltanor.bianca.R;


public final class M3ActivityAboutWebviewBinding implements ViewBinding {
    /**
     * The same object as rootView, because bind passes the cast root for both constructor
     * arguments.
     */
    public final ConstraintLayout parentWebView;
    private final ConstraintLayout rootView;
    public final M3MaterialToolbarBinding toolbar;
    public final CircularProgressIndicator webProgress;
    public final WebView webview;

    private M3ActivityAboutWebviewBinding(ConstraintLayout rootView, ConstraintLayout parentWebView, M3MaterialToolbarBinding toolbar, CircularProgressIndicator webProgress, WebView webview) {
        this.rootView = rootView;
        this.parentWebView = parentWebView;
        this.toolbar = toolbar;
        this.webProgress = webProgress;
        this.webview = webview;
    }

    public static M3ActivityAboutWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With z true, viewGroup must be non-null because the view is added to it after inflation; the
     * inflater itself never attaches it.
     */
    public static M3ActivityAboutWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.m3_activity_about_webview, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static M3ActivityAboutWebviewBinding bind(View view) {
        // The cast comes first, before any lookup, so a root of another type fails with
        // ClassCastException instead of the missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Lookups run toolbar, web_progress, webview, and missingId follows them so the thrown
        // NullPointerException names the first one not found. For example, it names web_progress
        // when the toolbar exists but the indicator does not.
        int missingId = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbarView != null) {
            M3MaterialToolbarBinding toolbar = M3MaterialToolbarBinding.bind(toolbarView);
            missingId = R.id.web_progress;
            CircularProgressIndicator webProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.web_progress);
            if (webProgress != null) {
                missingId = R.id.webview;
                WebView webview = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
                if (webview != null) {
                    return new M3ActivityAboutWebviewBinding(constraintLayout, constraintLayout, toolbar, webProgress, webview);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
