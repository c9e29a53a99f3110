/*
 * Binds the item_neuron_settings_header layout, a title and subtitle on a ConstraintLayout root.
 * bind looks up the subtitle first, then the title, throwing a NullPointerException that names the
 * first absent ID, and only then casts the root. inflate builds the layout detached and adds it to
 * the parent only when asked.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemNeuronSettingsHeaderBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView tvHeaderSubtitle;

    public final TextView tvHeaderTitle;

    private ItemNeuronSettingsHeaderBinding(ConstraintLayout rootView, TextView tvHeaderSubtitle, TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.tvHeaderSubtitle = tvHeaderSubtitle;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    public static ItemNeuronSettingsHeaderBinding bind(View view) {
        int missingId;
        // The subtitle is checked first, so if both are missing the error names
        // tv_header_subtitle.
        TextView tvHeaderSubtitle = (TextView)ViewBindings.findChildViewById(view, R.id.tv_header_subtitle);
        if(tvHeaderSubtitle == null) {
            missingId = R.id.tv_header_subtitle;
        }
        else {
            TextView tvHeaderTitle = (TextView)ViewBindings.findChildViewById(view, R.id.tv_header_title);
            if(tvHeaderTitle == null) {
                missingId = R.id.tv_header_title;
            }
            else {
                return new ItemNeuronSettingsHeaderBinding(((ConstraintLayout)view), tvHeaderSubtitle, tvHeaderTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemNeuronSettingsHeaderBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the result is a detached root.
        return ItemNeuronSettingsHeaderBinding.inflate(inflater, null, false);
    }

    public static ItemNeuronSettingsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since addView is called on it
        // otherwise.
        View view = inflater.inflate(R.layout.item_neuron_settings_header, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemNeuronSettingsHeaderBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
