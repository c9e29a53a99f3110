/*
 * Wraps the help and support screen, whose ScrollView root holds six setting-action rows. Every
 * row is an included layout, so bind finds each one by ID, wraps it in the item-settings-action
 * binding and exposes only those nested bindings. Any absent row stops binding and raises an
 * exception naming its ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binding class for Help and Support Fragment.
 *
 * <p>Provides direct access to UI elements without requiring findViewById().
 */
public final class M3FragmentHelpSupportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public row field holds a nested binding, not the row's View; the row's root is reached
   * through that binding.
   */
  @NonNull
  public final M3ItemSettingsActionBinding preferenceAbout;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceCusomterSupport;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceDeveloperOptions;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceFaq;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceFeedback;

  @NonNull
  public final M3ItemSettingsActionBinding preferenceTutorial;

  /**
   * Private; bind supplies all six row bindings in the order the fields are declared.
   */
  private M3FragmentHelpSupportBinding(@NonNull ScrollView rootView,
      @NonNull M3ItemSettingsActionBinding preferenceAbout,
      @NonNull M3ItemSettingsActionBinding preferenceCusomterSupport,
      @NonNull M3ItemSettingsActionBinding preferenceDeveloperOptions,
      @NonNull M3ItemSettingsActionBinding preferenceFaq,
      @NonNull M3ItemSettingsActionBinding preferenceFeedback,
      @NonNull M3ItemSettingsActionBinding preferenceTutorial) {
    this.rootView = rootView;
    this.preferenceAbout = preferenceAbout;
    this.preferenceCusomterSupport = preferenceCusomterSupport;
    this.preferenceDeveloperOptions = preferenceDeveloperOptions;
    this.preferenceFaq = preferenceFaq;
    this.preferenceFeedback = preferenceFeedback;
    this.preferenceTutorial = preferenceTutorial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static M3FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; attachToRoot stays false and
    // addView does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentHelpSupportBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the failing ID in place; lookups stop at the first
    // miss, so later rows are neither searched nor bound.
    int id;
    missingId: {
      id = R.id.preference_about;
      View preferenceAbout = ViewBindings.findChildViewById(rootView, id);
      if (preferenceAbout == null) {
        break missingId;
      }
      // Each row is bound right after its own check, so it is wrapped only once its view is
      // confirmed present.
      M3ItemSettingsActionBinding binding_preferenceAbout = M3ItemSettingsActionBinding.bind(preferenceAbout);

      id = R.id.preference_cusomter_support;
      View preferenceCusomterSupport = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCusomterSupport == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceCusomterSupport = M3ItemSettingsActionBinding.bind(preferenceCusomterSupport);

      id = R.id.preference_developer_options;
      View preferenceDeveloperOptions = ViewBindings.findChildViewById(rootView, id);
      if (preferenceDeveloperOptions == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceDeveloperOptions = M3ItemSettingsActionBinding.bind(preferenceDeveloperOptions);

      id = R.id.preference_faq;
      View preferenceFaq = ViewBindings.findChildViewById(rootView, id);
      if (preferenceFaq == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceFaq = M3ItemSettingsActionBinding.bind(preferenceFaq);

      id = R.id.preference_feedback;
      View preferenceFeedback = ViewBindings.findChildViewById(rootView, id);
      if (preferenceFeedback == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceFeedback = M3ItemSettingsActionBinding.bind(preferenceFeedback);

      id = R.id.preference_tutorial;
      View preferenceTutorial = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTutorial == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_preferenceTutorial = M3ItemSettingsActionBinding.bind(preferenceTutorial);

      // The root is cast only now; a root that is not a ScrollView fails with a ClassCastException
      // after all six rows are bound.
      return new M3FragmentHelpSupportBinding((ScrollView) rootView, binding_preferenceAbout,
          binding_preferenceCusomterSupport, binding_preferenceDeveloperOptions, binding_preferenceFaq,
          binding_preferenceFeedback, binding_preferenceTutorial);
    }
    // Only reached by a break. For example, if preference_faq is missing, preference_about,
    // preference_cusomter_support and preference_developer_options are already bound and the
    // message names preference_faq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
