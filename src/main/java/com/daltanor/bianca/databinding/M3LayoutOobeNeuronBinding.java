/*
 * Binds the views of the m3_layout_oobe_neuron layout to thirteen typed fields plus the root.
 * inflate creates the layout and forwards it to bind, which resolves each child id in sequence.
 * bind stops at the first missing id and throws a NullPointerException that names it. Only when
 * all thirteen lookups succeed does bind call the private constructor, so every public field of a
 * built binding is non-null. Most fields are found by id and then cast, so the layout must declare
 * those exact classes at those ids.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;


public final class M3LayoutOobeNeuronBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that bind was given, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final Barrier bottomBarrier;
    public final M3ButtonHintsBar bottomSpace;
    public final ImageView ivNeuronNexusStreaming;
    public final ConstraintLayout llOobeNeuronInnerContainer;
    public final ConstraintLayout llOobeNeuronText;
    public final ImageView oobeNeuronAppLogo;
    public final Guideline oobeNeuronCenterGuide;
    /**
     * Typed as plain View, so no cast is applied to the view found at system_inset_top and any
     * widget class is accepted there.
     */
    public final View systemInsetTop;
    public final Barrier topBarrier;
    public final M3ButtonHintsBar topSpace;
    public final TextView tvOobeSubtitle;
    public final TextView tvOobeSubtitle2;
    public final TextView tvOobeTitle;

    /**
     * Shorthand for inflating with a null parent and no attachment.
     */
    public static M3LayoutOobeNeuronBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static M3LayoutOobeNeuronBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater but attachToRoot is false, so layout params can be
        // derived from the parent while attachToParent alone controls attaching.
        View inflate = layoutInflater.inflate(R.layout.m3_layout_oobe_neuron, viewGroup, false);
        // Calling with attachToParent true and a null viewGroup fails at addView, so the two
        // arguments must be set together.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so the only way to get a binding is through bind, after every argument has been
     * null-checked; the argument order matches the lookup order in bind.
     */
    private M3LayoutOobeNeuronBinding(ConstraintLayout constraintLayout, Barrier barrier, M3ButtonHintsBar m3ButtonHintsBar, ImageView imageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView2, Guideline guideline, View view, Barrier barrier2, M3ButtonHintsBar m3ButtonHintsBar2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.bottomBarrier = barrier;
        this.bottomSpace = m3ButtonHintsBar;
        this.ivNeuronNexusStreaming = imageView;
        this.llOobeNeuronInnerContainer = constraintLayout2;
        this.llOobeNeuronText = constraintLayout3;
        this.oobeNeuronAppLogo = imageView2;
        this.oobeNeuronCenterGuide = guideline;
        this.systemInsetTop = view;
        this.topBarrier = barrier2;
        this.topSpace = m3ButtonHintsBar2;
        this.tvOobeSubtitle = textView;
        this.tvOobeSubtitle2 = textView2;
        this.tvOobeTitle = textView3;
    }

    /**
     * Can bind a view inflated elsewhere, as long as its descendants carry all the ids below;
     * findChildViewById returns null for any id it cannot find, which sends control to the throw.
     */
    public static M3LayoutOobeNeuronBinding bind(View view) {
        // The local id tracks the lookup in progress, so after a failure it still holds the
        // missing id. For instance, if ll_oobe_neuron_text is absent, the four earlier lookups
        // pass and the message names ll_oobe_neuron_text.
        int id = R.id.bottom_barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.bottom_space;
            // Each cast assumes the layout uses that class at that id; a mismatch raises
            // ClassCastException instead of the NullPointerException used for absent views.
            M3ButtonHintsBar m3ButtonHintsBar = (M3ButtonHintsBar) ViewBindings.findChildViewById(view, id);
            if (m3ButtonHintsBar != null) {
                id = R.id.iv_neuron_nexus_streaming;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.ll_oobe_neuron_inner_container;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.ll_oobe_neuron_text;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout2 != null) {
                            id = R.id.oobe_neuron_app_logo;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView2 != null) {
                                id = R.id.oobeNeuronCenterGuide;
                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (guideline != null) {
                                    id = R.id.system_inset_top;
                                    View view2 = ViewBindings.findChildViewById(view, id);
                                    if (view2 != null) {
                                        id = R.id.top_barrier;
                                        Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, id);
                                        if (barrier2 != null) {
                                            id = R.id.top_space;
                                            M3ButtonHintsBar m3ButtonHintsBar2 = (M3ButtonHintsBar) ViewBindings.findChildViewById(view, id);
                                            if (m3ButtonHintsBar2 != null) {
                                                id = R.id.tvOobeSubtitle;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView != null) {
                                                    id = R.id.tvOobeSubtitle2;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView2 != null) {
                                                        id = R.id.tvOobeTitle;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView3 != null) {
                                                            // All lookups passed; the root cast also requires
                                                            // the bound view to be a ConstraintLayout.
                                                            return new M3LayoutOobeNeuronBinding((ConstraintLayout)view, barrier, m3ButtonHintsBar, imageView, constraintLayout, constraintLayout2, imageView2, guideline, view2, barrier2, m3ButtonHintsBar2, textView, textView2, textView3);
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
            }
        }
        // Reached only after a lookup returned null; the id is converted to its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
