/*
 * Binds the haptic option layout to typed fields: an icon, a seek bar, a title and the root
 * constraint layout. Both inflate overloads inflate the layout unattached and add it to the parent
 * only when asked. They then pass the view to bind, which looks up each child by ID and throws if
 * any is absent. The root is stored twice, once as rootView behind getRoot and once as the public
 * viewHapticOption field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;


public final class ViewHapticOptionBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final ShapeableImageView icon;
    public final SeekBar seekbar;
    public final MaterialTextView title;
    /**
     * Same object as rootView, because bind passes the cast root view for both constructor
     * arguments rather than looking up a separate ID.
     */
    public final ConstraintLayout viewHapticOption;

    private ViewHapticOptionBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, SeekBar seekBar, MaterialTextView materialTextView, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.icon = shapeableImageView;
        this.seekbar = seekBar;
        this.title = materialTextView;
        this.viewHapticOption = constraintLayout2;
    }

    public static ViewHapticOptionBinding bind(View view) {
        // i records the ID being looked up, so the exception below can name the first missing
        // child; e.g. if icon and seekbar resolve but title does not, i ends as R.id.title.
        int i = R.id.icon;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (shapeableImageView != null) {
            i = R.id.seekbar;
            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar);
            if (seekBar != null) {
                i = R.id.title;
                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                if (materialTextView != null) {
                    // The cast assumes the given view is a ConstraintLayout; any other root type
                    // throws ClassCastException, not the NullPointerException below.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    return new ViewHapticOptionBinding(constraintLayout, shapeableImageView, seekBar, materialTextView, constraintLayout);
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the recorded ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewHapticOptionBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated view gets no parent-derived layout params and is never
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewHapticOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToParent false makes the inflater return the layout root itself,
        // which bind needs. When z is true, the view is attached afterwards by addView, and that
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.view_haptic_option, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
