/*
 * Gives the about screen typed access to its views. inflate builds R.layout.m3_activity_about,
 * optionally adds it to the given parent, and always ends in bind, which searches the tree for
 * fifteen required children in a fixed order. The toolbar child is not stored as a View but
 * wrapped by M3MaterialToolbarBinding.bind, so its own views are reached through that nested
 * binding. The first absent child stops the search and raises a NullPointerException naming its
 * resource id. The private constructor is reached only when every lookup succeeded.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;


public final class M3ActivityAboutBinding implements ViewBinding {
    /**
     * Fields are assigned once, in the private constructor, from the checked results of bind, so
     * each holds a found, non-null view.
     */
    public final M3ButtonHintsBar bottomBar;
    public final ConstraintLayout contents;
    public final Guideline guidelineToolbarEnd;
    public final ImageView ivAppIcon;
    public final AppCompatImageView ivSeparator;
    /**
     * The inflated top-level view returned by getRoot; it is cast to ConstraintLayout only when
     * all children were found.
     */
    private final ConstraintLayout rootView;
    public final ScrollView scrollView;
    /**
     * A nested binding rather than a view: its fields come from M3MaterialToolbarBinding.bind run
     * on the toolbar child.
     */
    public final M3MaterialToolbarBinding toolbar;
    public final TextView tvAllRights;
    public final TextView tvAppName;
    public final TextView tvCopyRight;
    public final TextView tvIcp;
    public final MaterialButton tvOpenSourceNotice;
    public final MaterialButton tvPrivacyPolicy;
    public final MaterialButton tvTermsService;
    public final TextView tvVersion;

    private M3ActivityAboutBinding(ConstraintLayout rootView, M3ButtonHintsBar bottomBar, ConstraintLayout contents, Guideline guidelineToolbarEnd, ImageView ivAppIcon, AppCompatImageView ivSeparator, ScrollView scrollView, M3MaterialToolbarBinding toolbar, TextView tvAllRights, TextView tvAppName, TextView tvCopyRight, TextView tvIcp, MaterialButton tvOpenSourceNotice, MaterialButton tvPrivacyPolicy, MaterialButton tvTermsService, TextView tvVersion) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.contents = contents;
        this.guidelineToolbarEnd = guidelineToolbarEnd;
        this.ivAppIcon = ivAppIcon;
        this.ivSeparator = ivSeparator;
        this.scrollView = scrollView;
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

    /**
     * Inflates with no parent, so the root gets no parent-derived layout parameters and is not
     * attached anywhere.
     */
    public static M3ActivityAboutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passing false to the inflater and adding the view by hand keeps the layout parameters from
     * viewGroup while leaving attachment to z. With z true, viewGroup must be non-null because
     * addView is called on it.
     */
    public static M3ActivityAboutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.m3_activity_about, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static M3ActivityAboutBinding bind(View view) {
        // missingId always holds the id currently being searched, so the single throw at the end
        // can report which lookup failed. For example, if bottomBar, contents and the guideline
        // exist but iv_app_icon does not, it is left at R.id.iv_app_icon.
        int missingId = R.id.bottomBar;
        M3ButtonHintsBar bottomBar = (M3ButtonHintsBar) ViewBindings.findChildViewById(view, R.id.bottomBar);
        if (bottomBar != null) {
            missingId = R.id.contents;
            ConstraintLayout contents = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.contents);
            if (contents != null) {
                missingId = R.id.guideline_toolbar_end;
                Guideline guidelineToolbarEnd = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_toolbar_end);
                if (guidelineToolbarEnd != null) {
                    missingId = R.id.iv_app_icon;
                    ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_app_icon);
                    if (ivAppIcon != null) {
                        missingId = R.id.iv_separator;
                        AppCompatImageView ivSeparator = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_separator);
                        if (ivSeparator != null) {
                            missingId = R.id.scroll_view;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                            if (scrollView != null) {
                                missingId = R.id.toolbar;
                                // The toolbar is fetched as a plain View because it is handed to a
                                // nested binding. If that nested bind throws, its exception leaves
                                // this method before any later lookup runs.
                                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbarView != null) {
                                    M3MaterialToolbarBinding toolbar = M3MaterialToolbarBinding.bind(toolbarView);
                                    // Set only after the toolbar binding was built, so a failure
                                    // from here on is reported against tv_all_rights or a later
                                    // id, never the toolbar.
                                    missingId = R.id.tv_all_rights;
                                    TextView tvAllRights = (TextView) ViewBindings.findChildViewById(view, R.id.tv_all_rights);
                                    if (tvAllRights != null) {
                                        missingId = R.id.tv_app_name;
                                        TextView tvAppName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_app_name);
                                        if (tvAppName != null) {
                                            missingId = R.id.tv_copy_right;
                                            TextView tvCopyRight = (TextView) ViewBindings.findChildViewById(view, R.id.tv_copy_right);
                                            if (tvCopyRight != null) {
                                                missingId = R.id.tv_icp;
                                                TextView tvIcp = (TextView) ViewBindings.findChildViewById(view, R.id.tv_icp);
                                                if (tvIcp != null) {
                                                    missingId = R.id.tv_open_source_notice;
                                                    MaterialButton tvOpenSourceNotice = (MaterialButton) ViewBindings.findChildViewById(view, R.id.tv_open_source_notice);
                                                    if (tvOpenSourceNotice != null) {
                                                        missingId = R.id.tv_privacy_policy;
                                                        MaterialButton tvPrivacyPolicy = (MaterialButton) ViewBindings.findChildViewById(view, R.id.tv_privacy_policy);
                                                        if (tvPrivacyPolicy != null) {
                                                            missingId = R.id.tv_terms_service;
                                                            MaterialButton tvTermsService = (MaterialButton) ViewBindings.findChildViewById(view, R.id.tv_terms_service);
                                                            if (tvTermsService != null) {
                                                                missingId = R.id.tv_version;
                                                                TextView tvVersion = (TextView) ViewBindings.findChildViewById(view, R.id.tv_version);
                                                                if (tvVersion != null) {
                                                                    // The fifteen found children go to the constructor
                                                                    // in its parameter order, after the root. Reordering
                                                                    // these arguments would attach the wrong view to
                                                                    // same-typed fields such as the TextViews or
                                                                    // MaterialButtons, and it would still compile.
                                                                    return new M3ActivityAboutBinding((ConstraintLayout) view, bottomBar, contents, guidelineToolbarEnd, ivAppIcon, ivSeparator, scrollView, toolbar, tvAllRights, tvAppName, tvCopyRight, tvIcp, tvOpenSourceNotice, tvPrivacyPolicy, tvTermsService, tvVersion);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its full package:type/entry name so the
        // message is readable; it runs only on the failure path.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
