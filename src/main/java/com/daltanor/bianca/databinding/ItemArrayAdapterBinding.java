package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

/**
 * The layout is a single TextView, so the root and the textview field are always the same object.
 */
public final class ItemArrayAdapterBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final TextView rootView;

    /**
     * The {@code textview} view.
     */
    @NonNull
    public final TextView textview;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemArrayAdapterBinding}.
     */
    @NonNull
    public static ItemArrayAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemArrayAdapterBinding}.
     */
    @NonNull
    public static ItemArrayAdapterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params. Attaching happens below, only when the flag is
        // set, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_array_adapter, parent, false);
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
    public TextView getRoot() {
        return rootView;
    }

    private ItemArrayAdapterBinding(@NonNull TextView rootView, @NonNull TextView textview) {
        this.rootView = rootView;
        this.textview = textview;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemArrayAdapterBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemArrayAdapterBinding}.
     */
    @NonNull
    public static ItemArrayAdapterBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at run time. This check fails early and names the
        // parameter in the exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child ids exist to look up. A root of any other type throws ClassCastException here.
        TextView view = (TextView) rootView;
        return new ItemArrayAdapterBinding(view, view);
    }
}
