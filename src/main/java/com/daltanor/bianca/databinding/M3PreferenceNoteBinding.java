/*
 * Binds the icon and the HTML-capable note view of the m3_preference_note layout. inflate adds
 * that layout into a non-null parent, which then serves as the binding's root. bind looks up each
 * required child in a fixed order and throws on the first one that is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.html.HtmlTextView;


public final class M3PreferenceNoteBinding implements ViewBinding {
  private final View rootView;

  public final ImageView ivIcon;

  public final HtmlTextView tvNote;

  private M3PreferenceNoteBinding(View rootView, ImageView ivIcon,
      HtmlTextView tvNote) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvNote = tvNote;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static M3PreferenceNoteBinding bind(View view) {
    // i always holds the ID currently being looked up, so the error names the first missing view.
    // For example, if the icon is present but the note is not, i is R.id.tv_note when the throw is
    // reached.
    int i = R.id.iv_icon;
    ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
    if (ivIcon!=null) {
      i = R.id.tv_note;
      HtmlTextView tvNote = (HtmlTextView) ViewBindings.findChildViewById(view, R.id.tv_note);
      if (tvNote!=null)
        return new M3PreferenceNoteBinding(view, ivIcon, tvNote);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceNoteBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // This attaches the layout's views to parent, which is why parent, not a returned view, is
    // handed to bind.
    inflater.inflate(R.layout.m3_preference_note, parent);
    return bind(parent);
  }
}
