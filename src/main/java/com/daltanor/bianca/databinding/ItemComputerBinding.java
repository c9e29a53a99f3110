package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binds item_computer: four required children under a ConstraintLayout root, none of which is the
 * root itself.
 */
public final class ItemComputerBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The {@code btn_action1} view.
     */
    @NonNull
    public final Button btnAction1;

    /**
     * The {@code btn_action2} view.
     */
    @NonNull
    public final Button btnAction2;

    /**
     * The {@code layout_actions} view.
     */
    @NonNull
    public final LinearLayout layoutActions;

    /**
     * The {@code tv_computer} view.
     */
    @NonNull
    public final TextView tvComputer;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemComputerBinding}.
     */
    @NonNull
    public static ItemComputerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemComputerBinding}.
     */
    @NonNull
    public static ItemComputerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params. When attachToParent is true, the view is added below
        // and parent must be non-null.
        View root = inflater.inflate(R.layout.item_computer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root view of this binding.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemComputerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnAction1,
            @NonNull Button btnAction2,
            @NonNull LinearLayout layoutActions,
            @NonNull TextView tvComputer) {
        this.rootView = rootView;
        this.btnAction1 = btnAction1;
        this.btnAction2 = btnAction2;
        this.layoutActions = layoutActions;
        this.tvComputer = tvComputer;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemComputerBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemComputerBinding}.
     */
    @NonNull
    public static ItemComputerBinding bind(@NonNull View rootView) {
        int id;
        // Order is btn_action1, btn_action2, layout_actions, tv_computer. If several are missing,
        // only the first in this order is reported.
        missingId:
        {
            id = R.id.btn_action1;
            Button btnAction1 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAction1 == null) {
                break missingId;
            }

            id = R.id.btn_action2;
            Button btnAction2 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAction2 == null) {
                break missingId;
            }

            id = R.id.layout_actions;
            LinearLayout layoutActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = R.id.tv_computer;
            TextView tvComputer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvComputer == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found. A non-ConstraintLayout root
            // therefore throws ClassCastException, not the missing-view error.
            return new ItemComputerBinding((ConstraintLayout) rootView, btnAction1, btnAction2,
                    layoutActions, tvComputer);
        }

        // For example, a missing tv_computer gives "Missing required view with ID: " followed by
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
