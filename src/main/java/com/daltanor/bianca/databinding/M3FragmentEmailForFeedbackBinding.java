/*
 * Binds the feedback email layout, R.layout.m3_fragment_email_for_feedback, to an email
 * TextInputLayout with its edit field, plus a title text and a description text. inflate builds
 * the tree, and bind looks up those four children in order, throwing a NullPointerException naming
 * the first one missing. clRenameDialog is the root ConstraintLayout itself.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;


public final class M3FragmentEmailForFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and as the value of getRoot, filled from the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clRenameDialog;

  @NonNull
  public final TextInputLayout emailBlock;

  @NonNull
  public final TextInputEditText etEmailForFeedback;

  @NonNull
  public final TextView tvEmailDesc;

  @NonNull
  public final TextView tvEmailTitle;

  private M3FragmentEmailForFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRenameDialog, @NonNull TextInputLayout emailBlock,
      @NonNull TextInputEditText etEmailForFeedback, @NonNull TextView tvEmailDesc,
      @NonNull TextView tvEmailTitle) {
    this.rootView = rootView;
    this.clRenameDialog = clRenameDialog;
    this.emailBlock = emailBlock;
    this.etEmailForFeedback = etEmailForFeedback;
    this.tvEmailDesc = tvEmailDesc;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached for the caller to place.
   */
  @NonNull
  public static M3FragmentEmailForFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout parameters while attachment is deferred to addView;
   * attachToParent true with a null parent fails there.
   */
  @NonNull
  public static M3FragmentEmailForFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_fragment_email_for_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order after the root cast; a wrong-typed view under a known id throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static M3FragmentEmailForFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      // Cast before any id is set, so a root of another type fails before any lookup. This step
      // never breaks out of the block, and each break follows an id assignment, so id is always
      // assigned when read after the block.
      ConstraintLayout clRenameDialog = (ConstraintLayout) rootView;

      id = R.id.email_block;
      TextInputLayout emailBlock = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailBlock == null) {
        break missingId;
      }

      id = R.id.et_email_for_feedback;
      TextInputEditText etEmailForFeedback = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmailForFeedback == null) {
        break missingId;
      }

      id = R.id.tv_email_desc;
      TextView tvEmailDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailDesc == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      // rootView and clRenameDialog receive the same ConstraintLayout.
      return new M3FragmentEmailForFeedbackBinding((ConstraintLayout) rootView, clRenameDialog,
          emailBlock, etEmailForFeedback, tvEmailDesc, tvEmailTitle);
    }
    // Names the first missing view, for example com.daltanor.bianca:id/tv_email_desc when the block
    // and field are present but the description is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
