/*
 * Binds the dialog_chrome_vibration_check layout, whose root is a MaterialCardView rather than a
 * layout container class. inflate builds the tree and hands the root to bind. bind fetches the
 * cancel and ok buttons, two guidelines, a copy icon, three message texts, a title and a
 * never-show check box. All ten are required, and the first missing one aborts bind with
 * NullPointerException naming it. The resulting object exposes each view as a final public field
 * and the card through getRoot.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


public final class DialogChromeVibrationCheckBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so bind requires the layout's top view to be that class.
   */
  private final MaterialCardView rootView;

  public final RazerButton cancel;

  /**
   * The guidelines are fetched and exposed like the other views even though they only serve as
   * layout anchors; a layout without them fails bind.
   */
  public final Guideline guidelineBegin;

  public final Guideline guidelineEnd;

  public final AppCompatImageView ivCopy;

  public final AppCompatTextView message1;

  public final AppCompatTextView message2;

  public final AppCompatTextView message3;

  public final AppCompatCheckBox neverShowCheckBox;

  public final RazerButton ok;

  public final AppCompatTextView title;

  /**
   * Only bind calls this, passing the cast root and ten non-null children.
   */
  private DialogChromeVibrationCheckBinding(MaterialCardView rootView,
      RazerButton cancel, Guideline guidelineBegin, Guideline guidelineEnd,
      AppCompatImageView ivCopy, AppCompatTextView message1,
      AppCompatTextView message2, AppCompatTextView message3,
      AppCompatCheckBox neverShowCheckBox, RazerButton ok, AppCompatTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.ivCopy = ivCopy;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.neverShowCheckBox = neverShowCheckBox;
    this.ok = ok;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the card root comes back detached and without container layout
   * params.
   */
  public static DialogChromeVibrationCheckBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChromeVibrationCheckBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. With attachToParent true, a null parent causes
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_chrome_vibration_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChromeVibrationCheckBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.cancel;
      // findChildViewById returns null when nothing below the card has this ID; the break then
      // jumps past the return.
      RazerButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      // Typed as AppCompatImageView; a different view class under iv_copy fails with
      // ClassCastException at this line.
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.message1;
      AppCompatTextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.message2;
      AppCompatTextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.message3;
      AppCompatTextView message3 = ViewBindings.findChildViewById(rootView, id);
      if (message3 == null) {
        break missingId;
      }

      id = R.id.neverShowCheckBox;
      // Every lookup follows the same pattern: set id first, then search. That way, after a break,
      // id names the view that was missing.
      AppCompatCheckBox neverShowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (neverShowCheckBox == null) {
        break missingId;
      }

      id = R.id.ok;
      RazerButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The MaterialCardView cast runs only after all ten children are found, so a wrong root type
      // surfaces as ClassCastException, not the missing-ID error.
      return new DialogChromeVibrationCheckBinding((MaterialCardView) rootView, cancel,
          guidelineBegin, guidelineEnd, ivCopy, message1, message2, message3, neverShowCheckBox, ok,
          title);
    }
    // Example: if all views through message3 exist but neverShowCheckBox does not, id equals
    // R.id.neverShowCheckBox and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
