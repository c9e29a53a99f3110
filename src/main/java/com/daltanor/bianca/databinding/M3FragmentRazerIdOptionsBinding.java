/*
 * Gives typed access to the children of this options layout, whose root is a ConstraintLayout.
 * Both inflate overloads end in bind. bind fetches every child by id, wraps the profile row in an
 * M3ItemSettingsActionBinding and hands the results to the private constructor. bind throws on the
 * first id it cannot find, so an instance exists only when every child is present.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3NotePreference;
import com.daltanor.bianca.ui.settings.preference.M3RazerIdPreference;

@SuppressWarnings("unused") public final class M3FragmentRazerIdOptionsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialButton btnRazerId;

  public final @NonNull View btnRazerIdPaddingBottom;

  /**
   * A Barrier only positions other views, yet bind still requires it.
   */
  public final @NonNull Barrier btnRazerIdTop;

  public final @NonNull ConstraintLayout layoutRazerId;

  public final @NonNull ConstraintLayout loadingLayoutContainer;

  /**
   * A nested binding built from the row view, not the view itself.
   */
  public final @NonNull M3ItemSettingsActionBinding preferenceViewProfile;

  /**
   * This field and the next hold the preference views directly, typed as their custom classes.
   */
  public final @NonNull M3NotePreference rowInfo;

  public final @NonNull M3RazerIdPreference rowRazerId;

  private M3FragmentRazerIdOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRazerId, @NonNull View btnRazerIdPaddingBottom,
      @NonNull Barrier btnRazerIdTop, @NonNull ConstraintLayout layoutRazerId,
      @NonNull ConstraintLayout loadingLayoutContainer,
      @NonNull M3ItemSettingsActionBinding preferenceViewProfile,
      @NonNull M3NotePreference rowInfo, @NonNull M3RazerIdPreference rowRazerId) {
    this.rootView = rootView;
    this.btnRazerId = btnRazerId;
    this.btnRazerIdPaddingBottom = btnRazerIdPaddingBottom;
    this.btnRazerIdTop = btnRazerIdTop;
    this.layoutRazerId = layoutRazerId;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.preferenceViewProfile = preferenceViewProfile;
    this.rowInfo = rowInfo;
    this.rowRazerId = rowRazerId;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; the caller must add getRoot() to a hierarchy.
   */
  public static @NonNull M3FragmentRazerIdOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull M3FragmentRazerIdOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params and
    // returns the root itself for bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_razer_id_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, each assigning id first, so the first null leaves id on the
   * missing child. Example: if row_info is absent, six lookups and one nested bind succeed and the
   * message names row_info.
   */
  public static @NonNull M3FragmentRazerIdOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_razer_id;
      MaterialButton btnRazerId = ViewBindings.findChildViewById(rootView, id);
      if (btnRazerId == null) {
        break missingId;
      }

      id = R.id.btn_razer_id_padding_bottom;
      View btnRazerIdPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnRazerIdPaddingBottom == null) {
        break missingId;
      }

      id = R.id.btn_razer_id_top;
      Barrier btnRazerIdTop = ViewBindings.findChildViewById(rootView, id);
      if (btnRazerIdTop == null) {
        break missingId;
      }

      id = R.id.layout_razer_id;
      ConstraintLayout layoutRazerId = ViewBindings.findChildViewById(rootView, id);
      if (layoutRazerId == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.preference_view_profile;
      View preferenceViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (preferenceViewProfile == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceViewProfile = M3ItemSettingsActionBinding.bind(preferenceViewProfile);

      id = R.id.row_info;
      // findChildViewById is generic, so this assignment casts. A view under row_info that is not
      // an M3NotePreference throws ClassCastException.
      M3NotePreference rowInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowInfo == null) {
        break missingId;
      }

      id = R.id.row_razer_id;
      M3RazerIdPreference rowRazerId = ViewBindings.findChildViewById(rootView, id);
      if (rowRazerId == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new M3FragmentRazerIdOptionsBinding((ConstraintLayout) rootView, btnRazerId,
          btnRazerIdPaddingBottom, btnRazerIdTop, layoutRazerId, loadingLayoutContainer,
          binding_preferenceViewProfile, rowInfo, rowRazerId);
    }
    // getResourceName turns the last id tried into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
