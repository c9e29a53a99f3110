/*
 * Binds the m3_dialog_title_view layout, whose LinearLayout root contains two TextViews, msg and
 * title. inflate creates the layout detached, may add it to a parent and then calls bind. bind
 * resolves both TextViews and throws if either is absent, so both fields are set whenever an
 * instance exists.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3DialogTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  private M3DialogTitleViewBinding(@NonNull LinearLayout rootView, @NonNull TextView msg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.msg = msg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3DialogTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3DialogTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false plus a manual addView keeps the returned root as this layout;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_dialog_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3DialogTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // msg is checked before title, so when both are missing the exception names msg.
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the return type of getRoot.
      return new M3DialogTitleViewBinding((LinearLayout) rootView, msg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
