/*
 * Gives typed access to the views of layout_deadzone_controller: a controller image, a left and a
 * right joystick indicator image, and four Guidelines per joystick named for top, bottom, start
 * and end. inflate builds the tree from the layout resource and passes its root to bind, and bind
 * can also be called on an existing tree. bind looks up all eleven children by ID and returns a
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first absent ID. The fields are final and set once in the private constructor, so a binding
 * always refers to the tree it was made from.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutDeadzoneControllerBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView controller;

    @NonNull
    public final Guideline guidelineLeftJoystickBottom;

    @NonNull
    public final Guideline guidelineLeftJoystickEnd;

    @NonNull
    public final Guideline guidelineLeftJoystickStart;

    @NonNull
    public final Guideline guidelineLeftJoystickTop;

    @NonNull
    public final Guideline guidelineRightJoystickBottom;

    @NonNull
    public final Guideline guidelineRightJoystickEnd;

    @NonNull
    public final Guideline guidelineRightJoystickStart;

    @NonNull
    public final Guideline guidelineRightJoystickTop;

    @NonNull
    public final AppCompatImageView leftJoystickIndicator;

    @NonNull
    public final AppCompatImageView rightJoystickIndicator;

    @NonNull
    private final ConstraintLayout rootView;

    private LayoutDeadzoneControllerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView controller,
            @NonNull Guideline guidelineLeftJoystickBottom, @NonNull Guideline guidelineLeftJoystickEnd,
            @NonNull Guideline guidelineLeftJoystickStart, @NonNull Guideline guidelineLeftJoystickTop,
            @NonNull Guideline guidelineRightJoystickBottom, @NonNull Guideline guidelineRightJoystickEnd,
            @NonNull Guideline guidelineRightJoystickStart, @NonNull Guideline guidelineRightJoystickTop,
            @NonNull AppCompatImageView leftJoystickIndicator, @NonNull AppCompatImageView rightJoystickIndicator) {
        this.rootView = rootView;
        this.controller = controller;
        this.guidelineLeftJoystickBottom = guidelineLeftJoystickBottom;
        this.guidelineLeftJoystickEnd = guidelineLeftJoystickEnd;
        this.guidelineLeftJoystickStart = guidelineLeftJoystickStart;
        this.guidelineLeftJoystickTop = guidelineLeftJoystickTop;
        this.guidelineRightJoystickBottom = guidelineRightJoystickBottom;
        this.guidelineRightJoystickEnd = guidelineRightJoystickEnd;
        this.guidelineRightJoystickStart = guidelineRightJoystickStart;
        this.guidelineRightJoystickTop = guidelineRightJoystickTop;
        this.leftJoystickIndicator = leftJoystickIndicator;
        this.rightJoystickIndicator = rightJoystickIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDeadzoneControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeadzoneControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params. When attachToParent is
        // true, addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_deadzone_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDeadzoneControllerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched for when control leaves this block without
        // returning. For example, if the controller and the first seven Guidelines are found but
        // guidelineRightJoystickTop is missing, id equals R.id.guidelineRightJoystickTop and the
        // exception below names it.
        missingId: {
            id = R.id.controller;
            // ViewBindings.findChildViewById searches below the root, not the root itself. The
            // cast assumes the layout declares this ID on an AppCompatImageView, and a different
            // type fails with ClassCastException.
            AppCompatImageView controller = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.controller);
            if (controller != null) {
                id = R.id.guidelineLeftJoystickBottom;
                Guideline guidelineLeftJoystickBottom = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineLeftJoystickBottom);
                if (guidelineLeftJoystickBottom != null) {
                    id = R.id.guidelineLeftJoystickEnd;
                    Guideline guidelineLeftJoystickEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineLeftJoystickEnd);
                    if (guidelineLeftJoystickEnd != null) {
                        id = R.id.guidelineLeftJoystickStart;
                        Guideline guidelineLeftJoystickStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineLeftJoystickStart);
                        if (guidelineLeftJoystickStart != null) {
                            id = R.id.guidelineLeftJoystickTop;
                            Guideline guidelineLeftJoystickTop = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineLeftJoystickTop);
                            if (guidelineLeftJoystickTop != null) {
                                id = R.id.guidelineRightJoystickBottom;
                                Guideline guidelineRightJoystickBottom = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineRightJoystickBottom);
                                if (guidelineRightJoystickBottom != null) {
                                    id = R.id.guidelineRightJoystickEnd;
                                    Guideline guidelineRightJoystickEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineRightJoystickEnd);
                                    if (guidelineRightJoystickEnd != null) {
                                        id = R.id.guidelineRightJoystickStart;
                                        Guideline guidelineRightJoystickStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineRightJoystickStart);
                                        if (guidelineRightJoystickStart != null) {
                                            id = R.id.guidelineRightJoystickTop;
                                            Guideline guidelineRightJoystickTop = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineRightJoystickTop);
                                            if (guidelineRightJoystickTop != null) {
                                                id = R.id.leftJoystickIndicator;
                                                AppCompatImageView leftJoystickIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.leftJoystickIndicator);
                                                if (leftJoystickIndicator != null) {
                                                    id = R.id.rightJoystickIndicator;
                                                    AppCompatImageView rightJoystickIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.rightJoystickIndicator);
                                                    if (rightJoystickIndicator != null) {
                                                        // Reached only when all eleven lookups succeeded.
                                                        // The root is cast to ConstraintLayout here, so a
                                                        // root of another type fails only after every child
                                                        // was found.
                                                        return new LayoutDeadzoneControllerBinding((ConstraintLayout) rootView, controller, guidelineLeftJoystickBottom, guidelineLeftJoystickEnd, guidelineLeftJoystickStart, guidelineLeftJoystickTop, guidelineRightJoystickBottom, guidelineRightJoystickEnd, guidelineRightJoystickStart, guidelineRightJoystickTop, leftJoystickIndicator, rightJoystickIndicator);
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
        // getResourceName turns the recorded ID into its full resource name for the message. Only
        // the first missing ID is reported, even if later ones are absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
