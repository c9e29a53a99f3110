/*
 * Gives typed access to the views of the article screen: a WebView, a determinate and an
 * indeterminate progress indicator, an error area with its message, group and reload button, and
 * the included toolbar. inflate creates the tree from the layout and hands the root to bind, which
 * resolves each view by id in a fixed order and either builds the instance or throws
 * NullPointerException naming the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;


public final class ActivityArticleBinding implements ViewBinding {

    @NonNull
    public final RazerButton btnReload;

    @NonNull
    public final ConstraintLayout errorLayout;

    @NonNull
    public final Group groupErrorMessage;

    @NonNull
    public final ProgressBar indeterminateProgressBar;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final LayoutSimpleToolbarBinding toolbar;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final WebView webView;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances only come from bind, where every argument has already been checked
     * for null.
     */
    private ActivityArticleBinding(@NonNull ConstraintLayout rootView,
            @NonNull RazerButton btnReload, @NonNull ConstraintLayout errorLayout,
            @NonNull Group groupErrorMessage, @NonNull ProgressBar indeterminateProgressBar,
            @NonNull LinearProgressIndicator progressBar, @NonNull LayoutSimpleToolbarBinding toolbar,
            @NonNull TextView tvErrorMessage, @NonNull WebView webView) {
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root itself; the parent only
        // supplies layout params, and it must be non-null when attachToParent is true because
        // addView is called on it.
        View root = inflater.inflate(R.layout.activity_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArticleBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block jumps to the throw after it with id still set to the
        // view that was not found; for example, if btn_reload is missing, the message names
        // btn_reload even though the later views were never looked up.
        missingId: {
            id = R.id.btn_reload;
            RazerButton btnReload = ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            // errorLayout is a nested ConstraintLayout found by id, separate from the root that
            // getRoot returns.
            ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.group_error_message;
            Group groupErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (groupErrorMessage == null) {
                break missingId;
            }

            id = R.id.indeterminateProgressBar;
            ProgressBar indeterminateProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (indeterminateProgressBar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is an include, so its root is looked up as a View and bound through
            // LayoutSimpleToolbarBinding.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

            id = R.id.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast of the root to ConstraintLayout succeeds only if the layout's top element
            // is one; otherwise ClassCastException is thrown here.
            return new ActivityArticleBinding((ConstraintLayout) rootView, btnReload, errorLayout,
                    groupErrorMessage, indeterminateProgressBar, progressBar, binding_toolbar,
                    tvErrorMessage, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
