/*
 * Wraps the settings-action row layout so callers reach its action image, content container and
 * two text views through typed fields instead of repeated lookups. Either inflate overload creates
 * the row from its layout resource and passes the new view to bind. bind looks up each child by id
 * in a fixed order and builds the instance. Code that already holds a row view can call bind
 * directly. Every field is final and assigned once in the private constructor.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class ItemNeuronSettingsActionBinding implements ViewBinding {

    /**
     * Root of the row. bind casts the view it receives to ConstraintLayout, so a root of any other
     * type raises ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnAction;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ItemNeuronSettingsActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnAction,
            @NonNull LinearLayout contentLayout, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.contentLayout = contentLayout;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemNeuronSettingsActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNeuronSettingsActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params from
        // parent but does not attach it. Attachment happens only in the next step, and only when
        // asked. If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_neuron_settings_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNeuronSettingsActionBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id last tried. Breaking out of this block therefore leaves it naming
        // the first child that was not found, and children after that one are never looked up.
        missingId: {
            id = R.id.btn_action;
            ImageView btnAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ItemNeuronSettingsActionBinding((ConstraintLayout) rootView, btnAction,
                    contentLayout, tvSubtitle, tvTitle);
        }
        // Turns the int id into its full resource name for the message. For example, a missing
        // title yields the prefix followed by the package name and ":id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
