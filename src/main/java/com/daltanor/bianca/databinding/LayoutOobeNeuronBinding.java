/*
 * Wraps the layout_oobe_neuron view tree in an object that holds typed references to its seven
 * named descendants, so callers reach them without repeated ID lookups. Callers get an instance
 * either from inflate, which builds the tree from the layout resource and hands it to bind, or
 * from bind directly on a tree that already exists. bind resolves every child once and throws if
 * any is absent, so a returned instance never holds a null view reference. The root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutOobeNeuronBinding implements ViewBinding {
    public final ImageView ivNeuronNexusStreaming;
    public final LinearLayout llOobeNeuronText;
    public final ImageView oobeNeuronAppLogo;
    public final Guideline oobeNeuronCenterGuide;
    /**
     * Kept private and exposed only through getRoot, which returns it as ConstraintLayout rather
     * than plain View so callers need no cast.
     */
    private final ConstraintLayout rootView;
    public final TextView tvOobeSubtitle;
    public final TextView tvOobeSubtitle2;
    public final TextView tvOobeTitle;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static LayoutOobeNeuronBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is always inflated unattached, with the parent used only to resolve layout params;
     * it is added afterwards only when attachToParent is true, which then requires a non-null
     * parent or addView fails.
     */
    public static LayoutOobeNeuronBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_oobe_neuron, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutOobeNeuronBinding(ConstraintLayout rootView, ImageView ivNeuronNexusStreaming, LinearLayout llOobeNeuronText, ImageView oobeNeuronAppLogo, Guideline oobeNeuronCenterGuide, TextView tvOobeSubtitle, TextView tvOobeSubtitle2, TextView tvOobeTitle) {
        this.rootView = rootView;
        this.ivNeuronNexusStreaming = ivNeuronNexusStreaming;
        this.llOobeNeuronText = llOobeNeuronText;
        this.oobeNeuronAppLogo = oobeNeuronAppLogo;
        this.oobeNeuronCenterGuide = oobeNeuronCenterGuide;
        this.tvOobeSubtitle = tvOobeSubtitle;
        this.tvOobeSubtitle2 = tvOobeSubtitle2;
        this.tvOobeTitle = tvOobeTitle;
    }

    /**
     * Checks the IDs in a fixed order and stops at the first missing one; i is updated before each
     * lookup so that, on failure, it still holds the ID that was not found.
     */
    public static LayoutOobeNeuronBinding bind(View rootView) {
        String missingId;
        int i = R.id.iv_neuron_nexus_streaming;
        // findChildViewById searches below rootView and returns null when no view carries the ID.
        ImageView ivNeuronNexusStreaming = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_neuron_nexus_streaming);
        if (ivNeuronNexusStreaming != null) {
            i = R.id.ll_oobe_neuron_text;
            LinearLayout llOobeNeuronText = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_oobe_neuron_text);
            if (llOobeNeuronText != null) {
                i = R.id.oobe_neuron_app_logo;
                ImageView oobeNeuronAppLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.oobe_neuron_app_logo);
                if (oobeNeuronAppLogo != null) {
                    i = R.id.oobeNeuronCenterGuide;
                    Guideline oobeNeuronCenterGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.oobeNeuronCenterGuide);
                    if (oobeNeuronCenterGuide != null) {
                        i = R.id.tvOobeSubtitle;
                        TextView tvOobeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobeSubtitle);
                        if (tvOobeSubtitle != null) {
                            i = R.id.tvOobeSubtitle2;
                            TextView tvOobeSubtitle2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobeSubtitle2);
                            if (tvOobeSubtitle2 != null) {
                                i = R.id.tvOobeTitle;
                                TextView tvOobeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobeTitle);
                                if (tvOobeTitle != null) {
                                    // Reached only when all seven lookups succeed; a root that is
                                    // not a ConstraintLayout fails here with ClassCastException.
                                    return new LayoutOobeNeuronBinding((ConstraintLayout) rootView, ivNeuronNexusStreaming, llOobeNeuronText, oobeNeuronAppLogo, oobeNeuronCenterGuide, tvOobeSubtitle, tvOobeSubtitle2, tvOobeTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first five views exist but tvOobeSubtitle2 does not, i equals
        // R.id.tvOobeSubtitle2 and the message ends with that ID's full resource name, in the
        // package:type/entry form getResourceName returns.
        missingId = rootView.getResources().getResourceName(i);
        // Thrown as an unchecked NullPointerException, so the compiler never prompts callers to
        // handle a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
