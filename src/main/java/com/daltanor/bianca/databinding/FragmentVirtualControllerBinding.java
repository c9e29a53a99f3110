/*
 * Binds the fragment_virtual_controller layout: inflate builds the tree, and bind finds two
 * guidelines, a ScrollView, five text views and a SwitchCompat by ID, then stores them with the
 * ConstraintLayout root in final fields. Here scroll_view is a child looked up like the others, so
 * the root and scrollView are distinct objects. A binding is created only when all nine children
 * are present, so callers can use every field without null checks.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FragmentVirtualControllerBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final Guideline guidelineBegin;
    public final Guideline guidelineEnd;
    public final ScrollView scrollView;
    public final AppCompatTextView virtualControllerDesc1;
    public final AppCompatTextView virtualControllerDesc2;
    public final AppCompatTextView virtualControllerDesc3;
    public final AppCompatTextView virtualControllerNote;
    /**
     * Typed as SwitchCompat, so the cast in bind fails if the layout declares a different view
     * type under virtual_controller_switch.
     */
    public final SwitchCompat virtualControllerSwitch;
    public final AppCompatTextView virtualControllerTitle;

    /**
     * Passes no parent, so the root is left detached and takes no layout params from a container.
     */
    public static FragmentVirtualControllerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentVirtualControllerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root itself rather than the
        // parent. When attachToParent is true the root is added here by hand, which requires a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_virtual_controller, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentVirtualControllerBinding(ConstraintLayout constraintLayout, Guideline guideline, Guideline guideline2, ScrollView scrollView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, SwitchCompat switchCompat, AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.guidelineBegin = guideline;
        this.guidelineEnd = guideline2;
        this.scrollView = scrollView;
        this.virtualControllerDesc1 = appCompatTextView;
        this.virtualControllerDesc2 = appCompatTextView2;
        this.virtualControllerDesc3 = appCompatTextView3;
        this.virtualControllerNote = appCompatTextView4;
        this.virtualControllerSwitch = switchCompat;
        this.virtualControllerTitle = appCompatTextView5;
    }

    public static FragmentVirtualControllerBinding bind(View view) {
        // i is set before each lookup, so when one returns null the throw below names that ID and
        // skips the rest. For example, a layout without virtual_controller_note stops with i =
        // R.id.virtual_controller_note.
        int i = R.id.guideline_begin;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin);
        if (guideline != null) {
            i = R.id.guideline_end;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
            if (guideline2 != null) {
                i = R.id.scroll_view;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                if (scrollView != null) {
                    // The description and note views share one type and are passed to the
                    // constructor by position. The order desc1, desc2, desc3, note must therefore
                    // match its parameters, or fields silently get the wrong view.
                    i = R.id.virtual_controller_desc1;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.virtual_controller_desc1);
                    if (appCompatTextView != null) {
                        i = R.id.virtual_controller_desc2;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.virtual_controller_desc2);
                        if (appCompatTextView2 != null) {
                            i = R.id.virtual_controller_desc3;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.virtual_controller_desc3);
                            if (appCompatTextView3 != null) {
                                i = R.id.virtual_controller_note;
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.virtual_controller_note);
                                if (appCompatTextView4 != null) {
                                    i = R.id.virtual_controller_switch;
                                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.virtual_controller_switch);
                                    if (switchCompat != null) {
                                        i = R.id.virtual_controller_title;
                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.virtual_controller_title);
                                        if (appCompatTextView5 != null) {
                                            // The root is cast last, after all nine children are
                                            // found. A root that is not a ConstraintLayout throws
                                            // ClassCastException rather than the missing-view
                                            // exception.
                                            return new FragmentVirtualControllerBinding((ConstraintLayout) view, guideline, guideline2, scrollView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, switchCompat, appCompatTextView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName yields a name such as
        // "com.daltanor.bianca:id/guideline_begin" for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
