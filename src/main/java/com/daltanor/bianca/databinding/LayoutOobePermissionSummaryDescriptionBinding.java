/*
 * Binds the layout_oobe_permission_summary_description tree, whose root must be a
 * ConstraintLayout, to fields for its nine required descendants: two text views, three views typed
 * only as View, a nested ConstraintLayout, one barrier and two guidelines. It serves both as a
 * standalone binding through inflate and as the nested binding that
 * LayoutOobePermissionSummaryBinding.bind creates for its included view. bind looks up each ID
 * once in a fixed order and throws on the first absence, so every public field of a returned
 * instance is non-null.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutOobePermissionSummaryDescriptionBinding implements ViewBinding {
    /**
     * Barrier and Guideline are ConstraintLayout helpers with no visible content, yet bind still
     * requires them, so removing any of these three from the layout makes bind throw.
     */
    public final Barrier barrierImageBottom;
    public final Guideline guideNexusStart;
    public final Guideline guideNexusTop;
    private final ConstraintLayout rootView;
    public final ConstraintLayout systemFullscreenSettingsPreview;
    /**
     * These three are typed as plain View, so bind casts nothing for them and the layout may use
     * any view class at these IDs.
     */
    public final View systemPopup3ButtonsPreview;
    public final View systemPopupPreview;
    public final View systemPopupUSBPreview;
    public final TextView tvOobePermissionAppName;
    public final TextView tvOobePermissionSummary;

    public static LayoutOobePermissionSummaryDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated detached with parent used only for layout params; added to parent only when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static LayoutOobePermissionSummaryDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_oobe_permission_summary_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutOobePermissionSummaryDescriptionBinding(ConstraintLayout rootView, Barrier barrierImageBottom, Guideline guideNexusStart, Guideline guideNexusTop, ConstraintLayout systemFullscreenSettingsPreview, View systemPopup3ButtonsPreview, View systemPopupPreview, View systemPopupUSBPreview, TextView tvOobePermissionAppName, TextView tvOobePermissionSummary) {
        this.rootView = rootView;
        this.barrierImageBottom = barrierImageBottom;
        this.guideNexusStart = guideNexusStart;
        this.guideNexusTop = guideNexusTop;
        this.systemFullscreenSettingsPreview = systemFullscreenSettingsPreview;
        this.systemPopup3ButtonsPreview = systemPopup3ButtonsPreview;
        this.systemPopupPreview = systemPopupPreview;
        this.systemPopupUSBPreview = systemPopupUSBPreview;
        this.tvOobePermissionAppName = tvOobePermissionAppName;
        this.tvOobePermissionSummary = tvOobePermissionSummary;
    }

    /**
     * Each step sets i before its lookup so the thrown message names the first ID that was
     * missing; once one fails, later IDs are not checked.
     */
    public static LayoutOobePermissionSummaryDescriptionBinding bind(View rootView) {
        String missingId;
        int i = R.id.barrier_image_bottom;
        Barrier barrierImageBottom = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier_image_bottom);
        if (barrierImageBottom != null) {
            i = R.id.guide_nexus_start;
            Guideline guideNexusStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guide_nexus_start);
            if (guideNexusStart != null) {
                i = R.id.guide_nexus_top;
                Guideline guideNexusTop = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guide_nexus_top);
                if (guideNexusTop != null) {
                    i = R.id.systemFullscreenSettingsPreview;
                    // Unlike the three preview views below, this one is cast to ConstraintLayout,
                    // so a different view type at this ID throws ClassCastException rather than
                    // the missing-view exception.
                    ConstraintLayout systemFullscreenSettingsPreview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.systemFullscreenSettingsPreview);
                    if (systemFullscreenSettingsPreview != null) {
                        i = R.id.systemPopup3ButtonsPreview;
                        // No cast here: existence is the only requirement for this view.
                        View systemPopup3ButtonsPreview = ViewBindings.findChildViewById(rootView, R.id.systemPopup3ButtonsPreview);
                        if (systemPopup3ButtonsPreview != null) {
                            i = R.id.systemPopupPreview;
                            View systemPopupPreview = ViewBindings.findChildViewById(rootView, R.id.systemPopupPreview);
                            if (systemPopupPreview != null) {
                                i = R.id.systemPopupUSBPreview;
                                View systemPopupUSBPreview = ViewBindings.findChildViewById(rootView, R.id.systemPopupUSBPreview);
                                if (systemPopupUSBPreview != null) {
                                    i = R.id.tv_oobe_permission_app_name;
                                    TextView tvOobePermissionAppName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_oobe_permission_app_name);
                                    if (tvOobePermissionAppName != null) {
                                        i = R.id.tvOobePermissionSummary;
                                        TextView tvOobePermissionSummary = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobePermissionSummary);
                                        if (tvOobePermissionSummary != null) {
                                            // The root cast needs a ConstraintLayout; when the
                                            // outer summary binding creates this one, the root is
                                            // the view it found under
                                            // R.id.layoutOobePermissionSummary.
                                            return new LayoutOobePermissionSummaryDescriptionBinding((ConstraintLayout) rootView, barrierImageBottom, guideNexusStart, guideNexusTop, systemFullscreenSettingsPreview, systemPopup3ButtonsPreview, systemPopupPreview, systemPopupUSBPreview, tvOobePermissionAppName, tvOobePermissionSummary);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the barrier and both guidelines exist but systemFullscreenSettingsPreview is
        // absent, i holds R.id.systemFullscreenSettingsPreview and the message is the fixed prefix
        // followed by that full resource name.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
