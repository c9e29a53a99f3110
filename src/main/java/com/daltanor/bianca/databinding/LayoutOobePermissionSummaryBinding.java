/*
 * Holds typed references into the layout_oobe_permission_summary tree, including a nested binding
 * for an included sub-layout, so the title, scroll view and permission list parent can be reached
 * directly. inflate builds the tree unattached, optionally adds it to a parent, and passes it to
 * bind; bind resolves each child once and throws if any is absent. The nested binding comes from
 * LayoutOobePermissionSummaryDescriptionBinding.bind on the included view, so that class's
 * required children must also be present for this bind to succeed.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutOobePermissionSummaryBinding implements ViewBinding {
    /**
     * Not a view but the binding for the included view, built inside bind; its own getRoot is the
     * view found under R.id.layoutOobePermissionSummary.
     */
    public final LayoutOobePermissionSummaryDescriptionBinding layoutOobePermissionSummary;
    public final Guideline oobePermissionCenterGuide;
    public final LinearLayout permissionStateViewParent;
    public final NestedScrollView permissionsScrollView;
    private final ConstraintLayout rootView;
    public final TextView tvOobePermissionTitle;

    public static LayoutOobePermissionSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Never attached during inflation; the root is added by addView only when attachToParent is
     * true, which requires a non-null parent.
     */
    public static LayoutOobePermissionSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_oobe_permission_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutOobePermissionSummaryBinding(ConstraintLayout rootView, LayoutOobePermissionSummaryDescriptionBinding layoutOobePermissionSummary, Guideline oobePermissionCenterGuide, LinearLayout permissionStateViewParent, NestedScrollView permissionsScrollView, TextView tvOobePermissionTitle) {
        this.rootView = rootView;
        this.layoutOobePermissionSummary = layoutOobePermissionSummary;
        this.oobePermissionCenterGuide = oobePermissionCenterGuide;
        this.permissionStateViewParent = permissionStateViewParent;
        this.permissionsScrollView = permissionsScrollView;
        this.tvOobePermissionTitle = tvOobePermissionTitle;
    }

    /**
     * Lookups run in a fixed order with i set to the ID about to be checked, so the failure
     * message names the first missing view.
     */
    public static LayoutOobePermissionSummaryBinding bind(View rootView) {
        String missingId;
        int i = R.id.layoutOobePermissionSummary;
        // Held as a plain View because it is only passed on to the nested bind, which casts it to
        // ConstraintLayout itself.
        View layoutOobePermissionSummary = ViewBindings.findChildViewById(rootView, R.id.layoutOobePermissionSummary);
        if (layoutOobePermissionSummary != null) {
            // Runs before the remaining lookups; if the included tree lacks one of its required
            // children, the nested bind throws its own exception naming that child, and the checks
            // below never run.
            LayoutOobePermissionSummaryDescriptionBinding bindLayoutOobePermissionSummary = LayoutOobePermissionSummaryDescriptionBinding.bind(layoutOobePermissionSummary);
            i = R.id.oobePermissionCenterGuide;
            Guideline oobePermissionCenterGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.oobePermissionCenterGuide);
            if (oobePermissionCenterGuide != null) {
                i = R.id.permissionStateViewParent;
                LinearLayout permissionStateViewParent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.permissionStateViewParent);
                if (permissionStateViewParent != null) {
                    i = R.id.permissionsScrollView;
                    NestedScrollView permissionsScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.permissionsScrollView);
                    if (permissionsScrollView != null) {
                        i = R.id.tvOobePermissionTitle;
                        TextView tvOobePermissionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobePermissionTitle);
                        if (tvOobePermissionTitle != null) {
                            // All five lookups succeeded; the root must be a ConstraintLayout or
                            // this cast throws ClassCastException.
                            return new LayoutOobePermissionSummaryBinding((ConstraintLayout) rootView, bindLayoutOobePermissionSummary, oobePermissionCenterGuide, permissionStateViewParent, permissionsScrollView, tvOobePermissionTitle);
                        }
                    }
                }
            }
        }
        // Example: with the included view and guideline present but permissionStateViewParent
        // missing, i holds R.id.permissionStateViewParent and its resource name ends the message.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
