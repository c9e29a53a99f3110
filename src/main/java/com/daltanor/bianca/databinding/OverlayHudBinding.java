/*
 * Binds the main overlay HUD layout to typed fields; the layout is a frame holding the app's
 * custom overlay views such as the action holder, palette, screen map, settings and dialog.
 * inflate creates the tree and passes it to bind, and inflation constructs each custom view before
 * bind sees it. bind looks up each required custom view by id in field order, casts it to its
 * class and builds the binding. The first missing id ends the search with a NullPointerException
 * that names it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.overlay.views.ActionHolderView;
import com.daltanor.bianca.overlay.views.ButtonAssignHintView;
import com.daltanor.bianca.overlay.views.DialogAlertView;
import com.daltanor.bianca.overlay.views.EventCaptureView;
import com.daltanor.bianca.overlay.views.JoystickSettingsView;
import com.daltanor.bianca.overlay.views.PaletteView;
import com.daltanor.bianca.overlay.views.ScreenMapView;
import com.daltanor.bianca.overlay.views.SettingsView;


public final class OverlayHudBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ActionHolderView actionHolder;

    @NonNull
    public final ButtonAssignHintView buttonAssignHint;

    @NonNull
    public final DialogAlertView dialog;

    @NonNull
    public final EventCaptureView eventCapture;

    @NonNull
    public final JoystickSettingsView joystickSettings;

    @NonNull
    public final PaletteView palette;

    /**
     * This is the root frame itself, so it holds the same object that getRoot returns.
     */
    @NonNull
    public final FrameLayout parentFrame;

    @NonNull
    public final ScreenMapView screenMap;

    @NonNull
    public final SettingsView settings;

    private OverlayHudBinding(@NonNull FrameLayout rootView, @NonNull ActionHolderView actionHolder,
            @NonNull ButtonAssignHintView buttonAssignHint, @NonNull DialogAlertView dialog,
            @NonNull EventCaptureView eventCapture,
            @NonNull JoystickSettingsView joystickSettings, @NonNull PaletteView palette,
            @NonNull FrameLayout parentFrame, @NonNull ScreenMapView screenMap,
            @NonNull SettingsView settings) {
        this.rootView = rootView;
        this.actionHolder = actionHolder;
        this.buttonAssignHint = buttonAssignHint;
        this.dialog = dialog;
        this.eventCapture = eventCapture;
        this.joystickSettings = joystickSettings;
        this.palette = palette;
        this.parentFrame = parentFrame;
        this.screenMap = screenMap;
        this.settings = settings;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayHudBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached; the caller adds it wherever the
        // overlay lives.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayHudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the root is added by hand
        // below, so the parent must be non-null then.
        View root = inflater.inflate(R.layout.overlay_hud, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // With attachToParent true, the root is already in the parent when bind runs, so a failing
        // bind leaves it attached.
        return bind(root);
    }

    @NonNull
    public static OverlayHudBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.actionHolder;
            // Each cast names a custom view class from the overlay views package. A layout that
            // puts a different view under this id makes the cast throw ClassCastException rather
            // than the missing-view exception.
            ActionHolderView actionHolder = (ActionHolderView) ViewBindings.findChildViewById(rootView, id);
            if (actionHolder == null) {
                break missingId;
            }

            id = R.id.buttonAssignHint;
            ButtonAssignHintView buttonAssignHint = (ButtonAssignHintView) ViewBindings.findChildViewById(rootView, id);
            if (buttonAssignHint == null) {
                break missingId;
            }

            id = R.id.dialog;
            DialogAlertView dialog = (DialogAlertView) ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }

            id = R.id.eventCapture;
            EventCaptureView eventCapture = (EventCaptureView) ViewBindings.findChildViewById(rootView, id);
            if (eventCapture == null) {
                break missingId;
            }

            id = R.id.joystickSettings;
            JoystickSettingsView joystickSettings = (JoystickSettingsView) ViewBindings.findChildViewById(rootView, id);
            if (joystickSettings == null) {
                break missingId;
            }

            id = R.id.palette;
            PaletteView palette = (PaletteView) ViewBindings.findChildViewById(rootView, id);
            if (palette == null) {
                break missingId;
            }

            // parentFrame is the root, so it is taken by cast rather than by child lookup, which
            // only searches below the root. It gets no missing-id check and sits between palette
            // and screenMap in field order.
            FrameLayout parentFrame = (FrameLayout) rootView;

            id = R.id.screenMap;
            ScreenMapView screenMap = (ScreenMapView) ViewBindings.findChildViewById(rootView, id);
            if (screenMap == null) {
                break missingId;
            }

            id = R.id.settings;
            SettingsView settings = (SettingsView) ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field, so the root field and parentFrame
            // end up as the same FrameLayout.
            return new OverlayHudBinding((FrameLayout) rootView, actionHolder, buttonAssignHint,
                    dialog, eventCapture, joystickSettings, palette, parentFrame, screenMap,
                    settings);
        }
        // Ids are checked in field order, so a layout missing both dialog and settings reports
        // only dialog. The name reads like "com.daltanor.bianca:id/dialog".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
