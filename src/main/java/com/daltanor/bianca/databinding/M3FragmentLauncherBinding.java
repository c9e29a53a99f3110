/*
 * Gives typed access to the settings rows of the m3_fragment_launcher layout, whose root is a
 * ScrollView. Both inflate overloads end in bind. bind finds each row by id, wraps the found row
 * view in an M3ItemSettingsActionBinding and passes everything to the private constructor. bind
 * throws on the first id it cannot find, so a returned instance never holds a null field, and the
 * final fields stay fixed for the object's life.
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
 * The annotation quiets unused-member warnings for the public fields, which this class never reads
 * itself.
 */
@SuppressWarnings("unused") public final class M3FragmentLauncherBinding implements ViewBinding {
  private final @NonNull ScrollView rootView;

  /**
   * Each row field holds the nested binding that bind builds from one row view, not the View
   * itself.
   */
  public final @NonNull M3ItemSettingsActionBinding rowAutoPlayGameTrailers;

  public final @NonNull M3ItemSettingsActionBinding rowControllerDetection;

  public final @NonNull M3ItemSettingsActionBinding rowInterfaceHaptics;

  public final @NonNull M3ItemSettingsActionBinding rowLauncherBackground;

  public final @NonNull M3ItemSettingsActionBinding rowPreferenceAlwaysAllowVirtualController;

  public final @NonNull M3ItemSettingsActionBinding rowShowArticles;

  public final @NonNull M3ItemSettingsActionBinding rowShowReceivedMessage;

  public final @NonNull M3ItemSettingsActionBinding rowXboxCloudGaming;

  /**
   * Refers to the same object as rootView, because bind casts the single root view for both
   * constructor arguments.
   */
  public final @NonNull ScrollView scrollView;

  private M3FragmentLauncherBinding(@NonNull ScrollView rootView,
      @NonNull M3ItemSettingsActionBinding rowAutoPlayGameTrailers,
      @NonNull M3ItemSettingsActionBinding rowControllerDetection,
      @NonNull M3ItemSettingsActionBinding rowInterfaceHaptics,
      @NonNull M3ItemSettingsActionBinding rowLauncherBackground,
      @NonNull M3ItemSettingsActionBinding rowPreferenceAlwaysAllowVirtualController,
      @NonNull M3ItemSettingsActionBinding rowShowArticles,
      @NonNull M3ItemSettingsActionBinding rowShowReceivedMessage,
      @NonNull M3ItemSettingsActionBinding rowXboxCloudGaming, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.rowAutoPlayGameTrailers = rowAutoPlayGameTrailers;
    this.rowControllerDetection = rowControllerDetection;
    this.rowInterfaceHaptics = rowInterfaceHaptics;
    this.rowLauncherBackground = rowLauncherBackground;
    this.rowPreferenceAlwaysAllowVirtualController = rowPreferenceAlwaysAllowVirtualController;
    this.rowShowArticles = rowShowArticles;
    this.rowShowReceivedMessage = rowShowReceivedMessage;
    this.rowXboxCloudGaming = rowXboxCloudGaming;
    this.scrollView = scrollView;
  }

  @Override
  public @NonNull ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is left detached, so the caller must place getRoot() in a
   * hierarchy itself.
   */
  public static @NonNull M3FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull M3FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can take layout params from it
    // while still returning the layout's own root, which is what bind expects. Attaching happens
    // afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.m3_fragment_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required row in a fixed order inside the labeled block, and the first null
   * lookup breaks out with id still holding that row's id. Example: if row_show_articles is
   * absent, five rows bind first, id stays R.id.row_show_articles, and the exception names it.
   */
  public static @NonNull M3FragmentLauncherBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break.
    int id;
    missingId: {
      id = R.id.row_auto_play_game_trailers;
      View rowAutoPlayGameTrailers = ViewBindings.findChildViewById(rootView, id);
      if (rowAutoPlayGameTrailers == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before the later rows are looked
      // up.
      M3ItemSettingsActionBinding binding_rowAutoPlayGameTrailers = M3ItemSettingsActionBinding.bind(rowAutoPlayGameTrailers);

      id = R.id.row_controller_detection;
      View rowControllerDetection = ViewBindings.findChildViewById(rootView, id);
      if (rowControllerDetection == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowControllerDetection = M3ItemSettingsActionBinding.bind(rowControllerDetection);

      id = R.id.row_interface_haptics;
      View rowInterfaceHaptics = ViewBindings.findChildViewById(rootView, id);
      if (rowInterfaceHaptics == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowInterfaceHaptics = M3ItemSettingsActionBinding.bind(rowInterfaceHaptics);

      id = R.id.row_launcher_background;
      View rowLauncherBackground = ViewBindings.findChildViewById(rootView, id);
      if (rowLauncherBackground == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowLauncherBackground = M3ItemSettingsActionBinding.bind(rowLauncherBackground);

      id = R.id.row_preference_always_allow_virtual_controller;
      View rowPreferenceAlwaysAllowVirtualController = ViewBindings.findChildViewById(rootView, id);
      if (rowPreferenceAlwaysAllowVirtualController == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowPreferenceAlwaysAllowVirtualController = M3ItemSettingsActionBinding.bind(rowPreferenceAlwaysAllowVirtualController);

      id = R.id.row_show_articles;
      View rowShowArticles = ViewBindings.findChildViewById(rootView, id);
      if (rowShowArticles == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowShowArticles = M3ItemSettingsActionBinding.bind(rowShowArticles);

      id = R.id.row_show_received_message;
      View rowShowReceivedMessage = ViewBindings.findChildViewById(rootView, id);
      if (rowShowReceivedMessage == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowShowReceivedMessage = M3ItemSettingsActionBinding.bind(rowShowReceivedMessage);

      id = R.id.row_xbox_cloud_gaming;
      View rowXboxCloudGaming = ViewBindings.findChildViewById(rootView, id);
      if (rowXboxCloudGaming == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowXboxCloudGaming = M3ItemSettingsActionBinding.bind(rowXboxCloudGaming);

      // Assumes the root itself is a ScrollView; any other root type makes this cast throw
      // ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      return new M3FragmentLauncherBinding((ScrollView) rootView, binding_rowAutoPlayGameTrailers,
          binding_rowControllerDetection, binding_rowInterfaceHaptics,
          binding_rowLauncherBackground, binding_rowPreferenceAlwaysAllowVirtualController,
          binding_rowShowArticles, binding_rowShowReceivedMessage, binding_rowXboxCloudGaming,
          scrollView);
    }
    // Java keeps labels and variables apart, so this String may share the label's name.
    // getResourceName turns the int id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
