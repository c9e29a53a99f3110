/*
 * Binds a layout rooted in a ScrollView, and exposes two TextViews, a note preference view, and
 * two included rows wrapped as action-row bindings. The inflate overloads inflate the layout and
 * pass the root to bind. bind resolves the children in field order and binds each included row
 * right after finding it. It constructs the instance only when every lookup succeeds. The
 * scrollView field is the root itself, not a separate child.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3NotePreference;


public final class M3FragmentStreamingBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView row1;

  public final TextView row2;

  public final M3ItemSettingsActionBinding rowFacebook;

  public final M3NotePreference rowInfo;

  public final M3ItemSettingsActionBinding rowYoutube;

  public final ScrollView scrollView;

  private M3FragmentStreamingBinding(ScrollView rootView, TextView row1, TextView row2,
      M3ItemSettingsActionBinding rowFacebook, M3NotePreference rowInfo,
      M3ItemSettingsActionBinding rowYoutube, ScrollView scrollView) {
    this.rootView = rootView;
    this.row1 = row1;
    this.row2 = row2;
    this.rowFacebook = rowFacebook;
    this.rowInfo = rowInfo;
    this.rowYoutube = rowYoutube;
    this.scrollView = scrollView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static M3FragmentStreamingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3FragmentStreamingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent. Attaching,
    // if asked for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3FragmentStreamingBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.row_1;
      TextView row1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row_2;
      TextView row2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row_facebook;
      View rowFacebook = ViewBindings.findChildViewById(rootView, id);
      if (rowFacebook == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, bypassing the missing-id message
      // at the end.
      M3ItemSettingsActionBinding binding_rowFacebook = M3ItemSettingsActionBinding.bind(rowFacebook);

      id = R.id.row_info;
      M3NotePreference rowInfo = (M3NotePreference) ViewBindings.findChildViewById(rootView, id);
      if (rowInfo == null) {
        break missingId;
      }

      id = R.id.row_youtube;
      View rowYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rowYoutube == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowYoutube = M3ItemSettingsActionBinding.bind(rowYoutube);

      // No lookup here: the root is reused, so this step cannot break the block. The cast throws
      // ClassCastException if the root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      return new M3FragmentStreamingBinding((ScrollView) rootView, row1, row2, binding_rowFacebook,
          rowInfo, binding_rowYoutube, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
