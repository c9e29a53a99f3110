/*
 * Gives typed access to the haptic settings layout. That layout holds three HapticOptionView
 * children, two guidelines and a MaterialTextView. The inflate overloads build the view tree and
 * pass its root to bind, which can also be called on an existing root. bind looks up all six
 * children by id, throws on the first one that is absent, and otherwise fills the final fields
 * through the private constructor. These ids are camelCase, unlike the guideline ids shared with
 * other layouts.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.haptic.HapticOptionView;


public final class FragmentHapticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticOptionView controllerHaptic;

  @NonNull
  public final HapticOptionView estherInterhapticHapticGain;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final HapticOptionView voiceRejection;

  @NonNull
  public final MaterialTextView voiceRejectionDesc;

  /**
   * Only bind calls this, so every field is set once with a view already checked for null.
   */
  private FragmentHapticBinding(@NonNull ConstraintLayout rootView,
      @NonNull HapticOptionView controllerHaptic,
      @NonNull HapticOptionView estherInterhapticHapticGain, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull HapticOptionView voiceRejection,
      @NonNull MaterialTextView voiceRejectionDesc) {
    this.rootView = rootView;
    this.controllerHaptic = controllerHaptic;
    this.estherInterhapticHapticGain = estherInterhapticHapticGain;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.voiceRejection = voiceRejection;
    this.voiceRejectionDesc = voiceRejectionDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHapticBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHapticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the root's layout
    // params. Attaching happens only through the flag and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_haptic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHapticBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The first absent child in this order is the one named in the exception; later children are
    // not searched.
    missingId: {
      id = R.id.controllerHaptic;
      // Three children are cast to HapticOptionView. A view of another class under these ids
      // throws ClassCastException instead of the missing-view error.
      HapticOptionView controllerHaptic = (HapticOptionView) ViewBindings.findChildViewById(rootView, id);
      if (controllerHaptic == null) {
        break missingId;
      }

      id = R.id.estherInterhapticHapticGain;
      HapticOptionView estherInterhapticHapticGain = (HapticOptionView) ViewBindings.findChildViewById(rootView, id);
      if (estherInterhapticHapticGain == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.voiceRejection;
      HapticOptionView voiceRejection = (HapticOptionView) ViewBindings.findChildViewById(rootView, id);
      if (voiceRejection == null) {
        break missingId;
      }

      id = R.id.voiceRejectionDesc;
      // This one is cast to MaterialTextView, not AppCompatTextView as the text views are in the
      // neighbouring bindings.
      MaterialTextView voiceRejectionDesc = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceRejectionDesc == null) {
        break missingId;
      }

      // The root is cast without a prior check, so a non-ConstraintLayout root fails here, after
      // all six lookups.
      return new FragmentHapticBinding((ConstraintLayout) rootView, controllerHaptic,
          estherInterhapticHapticGain, guidelineBegin, guidelineEnd, voiceRejection,
          voiceRejectionDesc);
    }
    // For example, if the three option views and both guidelines exist but voiceRejectionDesc does
    // not, that id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
