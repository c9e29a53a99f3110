/*
 * Wraps a header layout rooted in a FrameLayout with one TextView inside. The inflate overloads
 * create the tree and pass it to bind, which finds the TextView and returns the binding, or throws
 * a NullPointerException naming the missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3NavigationView3HeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHeader;

  private M3NavigationView3HeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3NavigationView3HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3NavigationView3HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching can be controlled by the flag. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.m3_navigation_view3_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3NavigationView3HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first means the message below names tv_header if the lookup returns null.
      id = R.id.tv_header;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_header);
      if (tvHeader == null) {
        break missingId;
      }

      // The root must be a FrameLayout; if the layout's root is any other type, this cast throws
      // ClassCastException.
      return new M3NavigationView3HeaderBinding((FrameLayout) rootView, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
