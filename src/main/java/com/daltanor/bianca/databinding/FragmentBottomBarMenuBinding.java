/*
 * Binds the bottom bar menu layout: a root ConstraintLayout containing a placeholder view, a
 * background image, a scroll view and a linear layout. inflate creates the tree and bind collects
 * those children by id into final fields. If any of them is missing, bind fails fast with the name
 * of the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class FragmentBottomBarMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class may carry this id in the layout.
   */
  @NonNull
  public final View anchorPlaceholder;

  /**
   * Same object as rootView; the cast in bind sets it, not a search.
   */
  @NonNull
  public final ConstraintLayout bottomBarRootLayout;

  @NonNull
  public final ImageView ivBottomBarBackground;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final NestedScrollView svBottomBar;

  private FragmentBottomBarMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorPlaceholder, @NonNull ConstraintLayout bottomBarRootLayout,
      @NonNull ImageView ivBottomBarBackground, @NonNull LinearLayout llBottomBar,
      @NonNull NestedScrollView svBottomBar) {
    this.rootView = rootView;
    this.anchorPlaceholder = anchorPlaceholder;
    this.bottomBarRootLayout = bottomBarRootLayout;
    this.ivBottomBarBackground = ivBottomBarBackground;
    this.llBottomBar = llBottomBar;
    this.svBottomBar = svBottomBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomBarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomBarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. With true it would return
    // the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_bottom_bar_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomBarMenuBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id holding the failed lookup. Reaching the return means all
    // four searched children exist.
    missingId: {
      id = R.id.anchor_placeholder;
      View anchorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (anchorPlaceholder == null) {
        break missingId;
      }

      ConstraintLayout bottomBarRootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_bottom_bar_background;
      ImageView ivBottomBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBarBackground == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.sv_bottom_bar;
      NestedScrollView svBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (svBottomBar == null) {
        break missingId;
      }

      return new FragmentBottomBarMenuBinding((ConstraintLayout) rootView, anchorPlaceholder,
          bottomBarRootLayout, ivBottomBarBackground, llBottomBar, svBottomBar);
    }
    // Example: a layout without sv_bottom_bar passes the first three checks and ends here with id
    // set to R.id.sv_bottom_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
