/*
 * Binds layout_header under a ConstraintLayout root and exposes ten child views:
 * btnAudioHapticsToggle and btnSettings as ConstraintLayouts, btnNoController and btnStreaming as
 * FrameLayouts, four images, a SwitchCompat and a TextView. The inflate methods create the tree
 * and hand its root to bind. bind finds the ten IDs one after another and builds the binding only
 * if all of them are present. A missing child stops the lookup chain and produces a
 * NullPointerException naming the first absent ID in lookup order.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout btnAudioHapticsToggle;

    @NonNull
    public final FrameLayout btnNoController;

    @NonNull
    public final ConstraintLayout btnSettings;

    @NonNull
    public final FrameLayout btnStreaming;

    @NonNull
    public final ImageView icAudioHaptics;

    /**
     * Typed as AppCompatImageView while the other three images are plain ImageView. The cast in
     * bind needs the layout to declare this ID with a compatible type.
     */
    @NonNull
    public final AppCompatImageView ivAlert;

    @NonNull
    public final ImageView noControllerIcon;

    @NonNull
    public final ImageView streamingIcon;

    /**
     * Looked up by switch_audio_haptics, the ninth ID in bind. A layout without it fails before
     * tv_sensa_label is searched at all.
     */
    @NonNull
    public final SwitchCompat switchAudioHaptics;

    @NonNull
    public final TextView tvSensaLabel;

    /**
     * Returned by getRoot(). It is set from the cast in bind, which runs only after all ten
     * children were found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout btnAudioHapticsToggle, @NonNull FrameLayout btnNoController,
            @NonNull ConstraintLayout btnSettings, @NonNull FrameLayout btnStreaming,
            @NonNull ImageView icAudioHaptics, @NonNull AppCompatImageView ivAlert,
            @NonNull ImageView noControllerIcon, @NonNull ImageView streamingIcon,
            @NonNull SwitchCompat switchAudioHaptics, @NonNull TextView tvSensaLabel) {
        this.rootView = rootView;
        this.btnAudioHapticsToggle = btnAudioHapticsToggle;
        this.btnNoController = btnNoController;
        this.btnSettings = btnSettings;
        this.btnStreaming = btnStreaming;
        this.icAudioHaptics = icAudioHaptics;
        this.ivAlert = ivAlert;
        this.noControllerIcon = noControllerIcon;
        this.streamingIcon = streamingIcon;
        this.switchAudioHaptics = switchAudioHaptics;
        this.tvSensaLabel = tvSensaLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so parent only supplies layout params. When attachToParent is true,
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the next ID in id before searching, so leaving the block early leaves
        // that ID for the message. For example, if the first five views are found but ivAlert is
        // missing, id equals R.id.ivAlert.
        missingId: {
            id = R.id.btnAudioHapticsToggle;
            // The IDs mix camelCase and snake_case as declared in the layout, so each lookup must
            // use the exact R.id name shown.
            ConstraintLayout btnAudioHapticsToggle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btnAudioHapticsToggle);
            if (btnAudioHapticsToggle != null) {
                id = R.id.btnNoController;
                FrameLayout btnNoController = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.btnNoController);
                if (btnNoController != null) {
                    id = R.id.btnSettings;
                    ConstraintLayout btnSettings = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btnSettings);
                    if (btnSettings != null) {
                        id = R.id.btnStreaming;
                        FrameLayout btnStreaming = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.btnStreaming);
                        if (btnStreaming != null) {
                            id = R.id.ic_audio_haptics;
                            ImageView icAudioHaptics = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_audio_haptics);
                            if (icAudioHaptics != null) {
                                id = R.id.ivAlert;
                                AppCompatImageView ivAlert = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivAlert);
                                if (ivAlert != null) {
                                    id = R.id.no_controller_icon;
                                    ImageView noControllerIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.no_controller_icon);
                                    if (noControllerIcon != null) {
                                        id = R.id.streamingIcon;
                                        ImageView streamingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.streamingIcon);
                                        if (streamingIcon != null) {
                                            id = R.id.switch_audio_haptics;
                                            SwitchCompat switchAudioHaptics = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch_audio_haptics);
                                            if (switchAudioHaptics != null) {
                                                id = R.id.tv_sensa_label;
                                                TextView tvSensaLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sensa_label);
                                                if (tvSensaLabel != null) {
                                                    return new LayoutHeaderBinding((ConstraintLayout) rootView, btnAudioHapticsToggle, btnNoController, btnSettings, btnStreaming, icAudioHaptics, ivAlert, noControllerIcon, streamingIcon, switchAudioHaptics, tvSensaLabel);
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
        // Only the first missing ID is reported. If several are absent, adding that one makes the
        // next run report the following gap in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
