/*
 * Binds the settings header layout, which exposes a title and a subtitle text view under a
 * ConstraintLayout root. inflate creates the layout, attaches it only on request, and passes it to
 * bind. bind looks up the subtitle first, then the title, and throws with the resource name of the
 * first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class M3ItemNeuronSettingsHeaderBinding implements ViewBinding {

    @NonNull
    public final TextView tvHeaderSubtitle;

    @NonNull
    public final TextView tvHeaderTitle;

    /**
     * rootView1 is stored in the rootView field declared below getRoot. It is the same view that
     * bind cast to ConstraintLayout.
     */
    private M3ItemNeuronSettingsHeaderBinding(@NonNull ConstraintLayout rootView1,
            @NonNull TextView tvHeaderSubtitle, @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView1;
        this.tvHeaderSubtitle = tvHeaderSubtitle;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static M3ItemNeuronSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static M3ItemNeuronSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps parent's layout params without attaching. A true
        // attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.m3_item_neuron_settings_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static M3ItemNeuronSettingsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Because the subtitle is checked first, a layout missing both views reports
        // tv_header_subtitle.
        missingId: {
            id = R.id.tv_header_subtitle;
            TextView tvHeaderSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_header_title;
            TextView tvHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            return new M3ItemNeuronSettingsHeaderBinding((ConstraintLayout) rootView,
                    tvHeaderSubtitle, tvHeaderTitle);
        }
        // For example, a missing title gives a message ending with the package name and
        // ":id/tv_header_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
