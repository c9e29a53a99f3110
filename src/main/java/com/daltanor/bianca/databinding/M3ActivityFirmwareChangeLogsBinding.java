/*
 * Binds the firmware change-log screen: an app bar, an AppCompat toolbar, a navigation view, and a
 * detail layout with title and content text. inflate produces the tree, attaches it only on
 * request, and passes it to bind. bind resolves the six children by id in a fixed order and throws
 * with the resource name of the first one it cannot find. The toolbar is held as a plain widget
 * here rather than as a nested binding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.daltanor.bianca.R;

public final class M3ActivityFirmwareChangeLogsBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout firmwareDetailView;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * The root parameter is named rootView1 but is stored in rootView, the field declared after
     * getRoot. Field placement does not affect assignment order.
     */
    private M3ActivityFirmwareChangeLogsBinding(@NonNull ConstraintLayout rootView1,
            @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout firmwareDetailView,
            @NonNull NavigationView navView, @NonNull Toolbar toolbar,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView1;
        this.appBarLayout = appBarLayout;
        this.firmwareDetailView = firmwareDetailView;
        this.navView = navView;
        this.toolbar = toolbar;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static M3ActivityFirmwareChangeLogsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static M3ActivityFirmwareChangeLogsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent only for layout params. The root is attached only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.m3_activity_firmware_change_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static M3ActivityFirmwareChangeLogsBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id still holds the id of the lookup that returned null, and the later
        // lookups are skipped.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.firmware_detail_view;
            LinearLayout firmwareDetailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firmwareDetailView == null) {
                break missingId;
            }
            id = R.id.nav_view;
            NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // Cast to the AppCompat Toolbar class. A different widget type under this id raises
            // ClassCastException instead of the missing-view error.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new M3ActivityFirmwareChangeLogsBinding((ConstraintLayout) rootView, appBarLayout,
                    firmwareDetailView, navView, toolbar, tvContent, tvTitle);
        }
        // Example: if nav_view is missing, the message ends with the package name and
        // ":id/nav_view", and toolbar, tv_content and tv_title are not examined.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
