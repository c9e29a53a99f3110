/*
 * Exposes the feedback screen layout as final, typed fields: a custom button, two guidelines, a
 * description and a title. The inflate overloads produce the view tree and pass its root to bind,
 * which callers may also use directly on an existing root. bind looks up each child in turn and
 * throws as soon as one is absent. If none are missing, it builds the instance through the private
 * constructor.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnOpenFeedback;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so each field is set exactly once from views bind has already resolved.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnOpenFeedback, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOpenFeedback = btnOpenFeedback;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the longer overload with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflater is told not to attach. The addView
    // below is the only place the root joins the parent, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Order matters only for the error: the earliest absent id in this sequence is the one named.
    missingId: {
      id = R.id.btn_open_feedback;
      RazerButton btnOpenFeedback = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFeedback == null) {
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

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is not checked beforehand, so a non-ConstraintLayout root throws
      // ClassCastException once every lookup has passed.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, btnOpenFeedback,
          guidelineBegin, guidelineEnd, tvDesc, tvTitle);
    }
    // For example, if btn_open_feedback is present but guideline_begin is not, the exception names
    // guideline_begin, resolved to text by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
