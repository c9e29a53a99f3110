/*
 * Binds the item_menu layout, a LinearLayout root holding a check image and an item title. bind
 * looks up check first, then itemTitle, and throws a NullPointerException naming the first absent
 * ID. inflate builds the layout detached and adds it to the parent only when asked.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemMenuBinding implements ViewBinding {

    public final ImageView check;

    public final TextView itemTitle;

    private final LinearLayout rootView;

    private ItemMenuBinding(LinearLayout rootView, ImageView check, TextView itemTitle) {
        this.rootView = rootView;
        this.check = check;
        this.itemTitle = itemTitle;
    }

    public static ItemMenuBinding bind(View view) {
        int missingId;
        // Lookup order decides which ID the error names: with both children missing, the message
        // names check.
        ImageView check = (ImageView)ViewBindings.findChildViewById(view, R.id.check);
        if(check == null) {
            missingId = R.id.check;
        }
        else {
            TextView itemTitle = (TextView)ViewBindings.findChildViewById(view, R.id.itemTitle);
            if(itemTitle == null) {
                missingId = R.id.itemTitle;
            }
            else {
                // The root is cast to LinearLayout only after both lookups succeed.
                return new ItemMenuBinding(((LinearLayout)view), check, itemTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater) {
        return ItemMenuBinding.inflate(inflater, null, false);
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        // parent must be non-null here; the one-argument inflate passes false, so it never reaches
        // this call.
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemMenuBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
