/*
 * Binds the article screen: a web view, determinate and indeterminate progress indicators, an
 * error area with message text, group and reload button, and an included toolbar. inflate builds
 * the tree, attaches it only on request, and hands it to bind. bind looks up eight children by id
 * and wraps the toolbar view in M3MaterialToolbarBinding through that class's bind. As a result,
 * callers get a nested binding for the toolbar instead of a raw view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;

public final class M3ActivityArticleBinding implements ViewBinding {

    @NonNull
    public final MaterialButton btnReload;

    @NonNull
    public final ConstraintLayout errorLayout;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Toggling this
     * one shows or hides those views together.
     */
    @NonNull
    public final Group groupErrorMessage;

    @NonNull
    public final CircularProgressIndicator indeterminateProgressBar;

    /**
     * Typed as the nested binding, not a View. bind creates it from the view found under the
     * toolbar id.
     */
    @NonNull
    public final M3MaterialToolbarBinding toolbar;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final WebView webView;

    /**
     * progressBar sits between the two indicators here to follow bind's lookup order. Its field is
     * declared further down but is still a final field assigned in this constructor.
     */
    private M3ActivityArticleBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnReload, @NonNull ConstraintLayout errorLayout,
            @NonNull Group groupErrorMessage,
            @NonNull CircularProgressIndicator indeterminateProgressBar,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull M3MaterialToolbarBinding toolbar, @NonNull TextView tvErrorMessage,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.errorLayout = errorLayout;
        this.groupErrorMessage = groupErrorMessage;
        this.indeterminateProgressBar = indeterminateProgressBar;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvErrorMessage = tvErrorMessage;
        this.webView = webView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public static M3ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static M3ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params without attaching. With attachToParent
        // true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.m3_activity_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static M3ActivityArticleBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each of the eight lookups, so on a break it names the first
        // view in this order that is missing.
        missingId: {
            id = R.id.btn_reload;
            MaterialButton btnReload = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }
            id = R.id.errorLayout;
            ConstraintLayout errorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.group_error_message;
            Group groupErrorMessage = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupErrorMessage == null) {
                break missingId;
            }
            id = R.id.indeterminateProgressBar;
            CircularProgressIndicator indeterminateProgressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (indeterminateProgressBar == null) {
                break missingId;
            }
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // Kept as a plain View with no cast, since it is only passed on to the nested bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested bind runs before tv_error_message and webView are checked. Any exception
            // it throws therefore propagates ahead of a missing-view error for those two.
            M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);
            id = R.id.tv_error_message;
            TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new M3ActivityArticleBinding((ConstraintLayout) rootView, btnReload, errorLayout,
                    groupErrorMessage, indeterminateProgressBar, progressBar, binding_toolbar,
                    tvErrorMessage, webView);
        }
        // Example: with webView absent but every earlier child present, the message ends with the
        // package name and ":id/webView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
