/*
 * Gives typed access to the views of the about screen layout. The inflate overloads build the view
 * tree from that layout and pass its root to bind, which looks up each required child by id, wraps
 * the included toolbar in its own binding, and only then calls the private constructor; getRoot
 * hands back the top-level ConstraintLayout. If any required view is absent, bind stops at that
 * view and throws NullPointerException naming its resource, so a partly filled instance is never
 * returned.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class ActivityAboutBinding implements ViewBinding {

    @NonNull
    public final RazerButton btnKeyBack;

    @NonNull
    public final AppCompatImageView ivAppIcon;

    @NonNull
    public final AppCompatImageView ivSeparator;

    /**
     * Holds the binding of the included toolbar layout rather than the raw view, so its children
     * are reached through that nested binding.
     */
    @NonNull
    public final LayoutSimpleToolbarBinding toolbar;

    @NonNull
    public final AppCompatTextView tvAllRights;

    @NonNull
    public final AppCompatTextView tvAppName;

    @NonNull
    public final AppCompatTextView tvCopyRight;

    @NonNull
    public final AppCompatTextView tvIcp;

    @NonNull
    public final AppCompatTextView tvOpenSourceNotice;

    @NonNull
    public final AppCompatTextView tvPrivacyPolicy;

    @NonNull
    public final AppCompatTextView tvTermsService;

    @NonNull
    public final AppCompatTextView tvVersion;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after every lookup has succeeded, which is what makes the NonNull
     * fields hold.
     */
    private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RazerButton btnKeyBack, @NonNull AppCompatImageView ivAppIcon,
            @NonNull AppCompatImageView ivSeparator, @NonNull LayoutSimpleToolbarBinding toolbar,
            @NonNull AppCompatTextView tvAllRights, @NonNull AppCompatTextView tvAppName,
            @NonNull AppCompatTextView tvCopyRight, @NonNull AppCompatTextView tvIcp,
            @NonNull AppCompatTextView tvOpenSourceNotice,
            @NonNull AppCompatTextView tvPrivacyPolicy,
            @NonNull AppCompatTextView tvTermsService, @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.btnKeyBack = btnKeyBack;
        this.ivAppIcon = ivAppIcon;
        this.ivSeparator = ivSeparator;
        this.toolbar = toolbar;
        this.tvAllRights = tvAllRights;
        this.tvAppName = tvAppName;
        this.tvCopyRight = tvCopyRight;
        this.tvIcp = tvIcp;
        this.tvOpenSourceNotice = tvOpenSourceNotice;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTermsService = tvTermsService;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root, which
        // bind needs; the parent, when given, only supplies layout params, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // With attachToParent true the parent must not be null, or addView fails with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure path: any lookup that comes back null breaks out
        // to the throw below, while the return inside is reached only when every view was found.
        // id holds the id of the latest lookup, which is the missing one on a break.
        missingId: {
            id = R.id.btn_key_back;
            RazerButton btnKeyBack = ViewBindings.findChildViewById(rootView, id);
            if (btnKeyBack == null) {
                break missingId;
            }

            id = R.id.iv_app_icon;
            AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.iv_separator;
            AppCompatImageView ivSeparator = ViewBindings.findChildViewById(rootView, id);
            if (ivSeparator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is an included layout, so it is fetched as a plain View and then wrapped
            // by LayoutSimpleToolbarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

            id = R.id.tv_all_rights;
            AppCompatTextView tvAllRights = ViewBindings.findChildViewById(rootView, id);
            if (tvAllRights == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_copy_right;
            AppCompatTextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyRight == null) {
                break missingId;
            }

            id = R.id.tv_icp;
            AppCompatTextView tvIcp = ViewBindings.findChildViewById(rootView, id);
            if (tvIcp == null) {
                break missingId;
            }

            id = R.id.tv_open_source_notice;
            AppCompatTextView tvOpenSourceNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenSourceNotice == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_terms_service;
            AppCompatTextView tvTermsService = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsService == null) {
                break missingId;
            }

            id = R.id.tv_version;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a layout with another root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new ActivityAboutBinding((ConstraintLayout) rootView, btnKeyBack, ivAppIcon,
                    ivSeparator, binding_toolbar, tvAllRights, tvAppName, tvCopyRight, tvIcp,
                    tvOpenSourceNotice, tvPrivacyPolicy, tvTermsService, tvVersion);
        }
        // Turns the numeric id into its full resource name for the message; for example, if
        // tv_version is absent, id still holds R.id.tv_version and the message ends in
        // id/tv_version.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
