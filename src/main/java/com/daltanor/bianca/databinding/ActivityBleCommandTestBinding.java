/*
 * Gives typed access to the views of a Bluetooth command test screen: two action buttons, a
 * switch, several status text views and the included toolbar. inflate builds the tree and passes
 * its root to bind, which fills every field or throws NullPointerException naming the first id it
 * could not find. Unlike the other fields, main is not looked up by id: it is the root view
 * itself, so the instance holds the same ConstraintLayout twice, once as main and once as the
 * private root behind getRoot.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;


public final class ActivityBleCommandTestBinding implements ViewBinding {

    @NonNull
    public final MaterialButton btnSendFakeFrame;

    @NonNull
    public final MaterialButton btnStartHapticAudioRecorder;

    /**
     * Same object as the root returned by getRoot, not a separate child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final SwitchMaterial swEsther;

    @NonNull
    public final LayoutSimpleToolbarBinding toolbar;

    @NonNull
    public final MaterialTextView tvAppVersion;

    @NonNull
    public final MaterialTextView tvAudioPermissionStatus;

    @NonNull
    public final MaterialTextView tvBtEnableStatus;

    @NonNull
    public final MaterialTextView tvBtPermissionStatus;

    @NonNull
    public final MaterialTextView tvPostNotificationStatus;

    @NonNull
    public final MaterialTextView tvReport;

    @NonNull
    public final MaterialTextView tvStatus;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only from bind, which guarantees every argument is non-null; rootView and main
     * arrive as the same reference.
     */
    private ActivityBleCommandTestBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnSendFakeFrame,
            @NonNull MaterialButton btnStartHapticAudioRecorder, @NonNull ConstraintLayout main,
            @NonNull SwitchMaterial swEsther, @NonNull LayoutSimpleToolbarBinding toolbar,
            @NonNull MaterialTextView tvAppVersion, @NonNull MaterialTextView tvAudioPermissionStatus,
            @NonNull MaterialTextView tvBtEnableStatus, @NonNull MaterialTextView tvBtPermissionStatus,
            @NonNull MaterialTextView tvPostNotificationStatus, @NonNull MaterialTextView tvReport,
            @NonNull MaterialTextView tvStatus) {
        this.rootView = rootView;
        this.btnSendFakeFrame = btnSendFakeFrame;
        this.btnStartHapticAudioRecorder = btnStartHapticAudioRecorder;
        this.main = main;
        this.swEsther = swEsther;
        this.toolbar = toolbar;
        this.tvAppVersion = tvAppVersion;
        this.tvAudioPermissionStatus = tvAudioPermissionStatus;
        this.tvBtEnableStatus = tvBtEnableStatus;
        this.tvBtPermissionStatus = tvBtPermissionStatus;
        this.tvPostNotificationStatus = tvPostNotificationStatus;
        this.tvReport = tvReport;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBleCommandTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBleCommandTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout root as the value handed to bind; when
        // attachToParent is true the parent must be non-null, as addView is then called on it.
        View root = inflater.inflate(R.layout.activity_ble_command_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBleCommandTestBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw below, leaving id set to the
        // view that was missing.
        missingId: {
            id = R.id.btnSendFakeFrame;
            MaterialButton btnSendFakeFrame = ViewBindings.findChildViewById(rootView, id);
            if (btnSendFakeFrame == null) {
                break missingId;
            }

            id = R.id.btnStartHapticAudioRecorder;
            MaterialButton btnStartHapticAudioRecorder = ViewBindings.findChildViewById(rootView, id);
            if (btnStartHapticAudioRecorder == null) {
                break missingId;
            }

            // The root is taken as main by cast rather than by id lookup, so there is no null
            // check for it; if the root is not a ConstraintLayout the cast throws
            // ClassCastException, and because it runs after the two button lookups, a missing
            // button is still reported first.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.swEsther;
            SwitchMaterial swEsther = ViewBindings.findChildViewById(rootView, id);
            if (swEsther == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // An included layout, so it is found as a plain View and wrapped by
            // LayoutSimpleToolbarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

            id = R.id.tvAppVersion;
            MaterialTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvAudioPermissionStatus;
            MaterialTextView tvAudioPermissionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioPermissionStatus == null) {
                break missingId;
            }

            id = R.id.tvBtEnableStatus;
            MaterialTextView tvBtEnableStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBtEnableStatus == null) {
                break missingId;
            }

            id = R.id.tvBtPermissionStatus;
            MaterialTextView tvBtPermissionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBtPermissionStatus == null) {
                break missingId;
            }

            id = R.id.tvPostNotificationStatus;
            MaterialTextView tvPostNotificationStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPostNotificationStatus == null) {
                break missingId;
            }

            id = R.id.tvReport;
            MaterialTextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            MaterialTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root is cast again here for rootView, giving the same reference already stored
            // in main.
            return new ActivityBleCommandTestBinding((ConstraintLayout) rootView,
                    btnSendFakeFrame, btnStartHapticAudioRecorder, main, swEsther, binding_toolbar,
                    tvAppVersion, tvAudioPermissionStatus, tvBtEnableStatus, tvBtPermissionStatus,
                    tvPostNotificationStatus, tvReport, tvStatus);
        }
        // Converts the id of the failed lookup into its resource name; for example, a missing
        // tvStatus yields a message ending in id/tvStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
