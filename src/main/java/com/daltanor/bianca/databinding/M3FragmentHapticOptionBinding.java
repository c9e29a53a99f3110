/*
 * Wraps the haptic options screen, whose root is a ScrollView, and exposes the container of haptic
 * views plus three slider rows, each held through the settings-slider binding. bind finds each
 * child in order, wraps the three included slider rows and throws naming the first missing ID. The
 * scrollView field is not looked up; it is the root itself.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binding class for Haptic Option Fragment.
 *
 * <p>Provides direct access to UI elements without requiring findViewById().
 */
public final class M3FragmentHapticOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout hapticsViews;

  @NonNull
  public final M3ItemSettingsSliderBinding preferenceControllerHaptics;

  @NonNull
  public final M3ItemSettingsSliderBinding preferenceEstherHaptics;

  @NonNull
  public final M3ItemSettingsSliderBinding preferenceVoiceFiltering;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private; reached only from bind, which passes the same ScrollView as both rootView and
   * scrollView.
   */
  private M3FragmentHapticOptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout hapticsViews,
      @NonNull M3ItemSettingsSliderBinding preferenceControllerHaptics,
      @NonNull M3ItemSettingsSliderBinding preferenceEstherHaptics,
      @NonNull M3ItemSettingsSliderBinding preferenceVoiceFiltering,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.hapticsViews = hapticsViews;
    this.preferenceControllerHaptics = preferenceControllerHaptics;
    this.preferenceEstherHaptics = preferenceEstherHaptics;
    this.preferenceVoiceFiltering = preferenceVoiceFiltering;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static M3FragmentHapticOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentHapticOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it provide layout parameters; attaching stays with the addView call
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_haptic_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentHapticOptionBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception after the labelled block names whichever ID broke
    // out first, for example preference_esther_haptics if the controller row exists but that one
    // does not.
    int id;
    missingId: {
      id = R.id.haptics_views;
      LinearLayout hapticsViews = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hapticsViews == null) {
        break missingId;
      }

      id = R.id.preference_controller_haptics;
      View preferenceControllerHaptics = ViewBindings.findChildViewById(rootView, id);
      if (preferenceControllerHaptics == null) {
        break missingId;
      }
      // Each slider row is an included layout; the found root goes to the slider binding, and that
      // binding is what the public field holds.
      M3ItemSettingsSliderBinding binding_preferenceControllerHaptics = M3ItemSettingsSliderBinding.bind(preferenceControllerHaptics);

      id = R.id.preference_esther_haptics;
      View preferenceEstherHaptics = ViewBindings.findChildViewById(rootView, id);
      if (preferenceEstherHaptics == null) {
        break missingId;
      }
      M3ItemSettingsSliderBinding binding_preferenceEstherHaptics = M3ItemSettingsSliderBinding.bind(preferenceEstherHaptics);

      id = R.id.preference_voice_filtering;
      View preferenceVoiceFiltering = ViewBindings.findChildViewById(rootView, id);
      if (preferenceVoiceFiltering == null) {
        break missingId;
      }
      M3ItemSettingsSliderBinding binding_preferenceVoiceFiltering = M3ItemSettingsSliderBinding.bind(preferenceVoiceFiltering);

      // No lookup here: scrollView is the root cast to ScrollView, so it and getRoot() return the
      // same object, and it has no missing-ID case.
      ScrollView scrollView = (ScrollView) rootView;

      return new M3FragmentHapticOptionBinding((ScrollView) rootView, hapticsViews,
          binding_preferenceControllerHaptics, binding_preferenceEstherHaptics,
          binding_preferenceVoiceFiltering, scrollView);
    }
    // Converts the stored numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
