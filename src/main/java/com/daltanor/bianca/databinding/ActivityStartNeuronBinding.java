/*
 * Holds typed references to the views of the activity_start_neuron layout, so callers skip
 * repeated id lookups. Either inflate method builds the view tree and passes its root to bind.
 * bind looks up fourteen descendant views by id, casts the root itself for one more field, and
 * gives them all to the private constructor. Once built, every field is final, and the binding
 * keeps no other state. If any looked-up view is absent, binding stops with a NullPointerException
 * that names the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;


public final class ActivityStartNeuronBinding implements ViewBinding {
  @NonNull
  public final Button btnAction1;

  @NonNull
  public final Button btnAction2;

  @NonNull
  public final Button btnAction3;

  @NonNull
  public final Button btnAction4;

  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvComputers;

  @NonNull
  public final RecyclerView rvPcApps;

  @NonNull
  public final ConstraintLayout splashNeuron;

  @NonNull
  public final ImageView splashNeuronBackground;

  @NonNull
  public final ImageView splashNeuronIcon;

  @NonNull
  public final LinearProgressIndicator splashNeuronProgressBar;

  @NonNull
  public final TextView splashNeuronText;

  @NonNull
  public final TextView tvRvMessage;

  /**
   * Backs getRoot, which is the ViewBinding entry point to the whole inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so bind is the only way to create an instance; no null checks run here because bind
   * has already checked every view.
   */
  private ActivityStartNeuronBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction1,
      @NonNull Button btnAction2, @NonNull Button btnAction3, @NonNull Button btnAction4,
      @NonNull ConstraintLayout layoutButtons, @NonNull ConstraintLayout loadingLayoutContainer,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvComputers,
      @NonNull RecyclerView rvPcApps, @NonNull ConstraintLayout splashNeuron,
      @NonNull ImageView splashNeuronBackground, @NonNull ImageView splashNeuronIcon,
      @NonNull LinearProgressIndicator splashNeuronProgressBar, @NonNull TextView splashNeuronText,
      @NonNull TextView tvRvMessage) {
    this.rootView = rootView;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.btnAction3 = btnAction3;
    this.btnAction4 = btnAction4;
    this.layoutButtons = layoutButtons;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.rootLayout = rootLayout;
    this.rvComputers = rvComputers;
    this.rvPcApps = rvPcApps;
    this.splashNeuron = splashNeuron;
    this.splashNeuronBackground = splashNeuronBackground;
    this.splashNeuronIcon = splashNeuronIcon;
    this.splashNeuronProgressBar = splashNeuronProgressBar;
    this.splashNeuronText = splashNeuronText;
    this.tvRvMessage = tvRvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ActivityStartNeuronBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartNeuronBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent;
    // passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_start_neuron, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartNeuronBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed; if several views are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.btn_action1;
      // findChildViewById searches the root's descendants; if the view under this id has a
      // different class, the cast throws ClassCastException instead of the missing-view message.
      Button btnAction1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btn_action2;
      Button btnAction2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      id = R.id.btn_action3;
      Button btnAction3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction3 == null) {
        break missingId;
      }

      id = R.id.btn_action4;
      Button btnAction4 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction4 == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      // No lookup here, so this step can never break; id keeps the previous value meanwhile, and a
      // root that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_computers;
      RecyclerView rvComputers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvComputers == null) {
        break missingId;
      }

      id = R.id.rv_pc_apps;
      RecyclerView rvPcApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPcApps == null) {
        break missingId;
      }

      id = R.id.splash_neuron;
      ConstraintLayout splashNeuron = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashNeuron == null) {
        break missingId;
      }

      id = R.id.splash_neuron_background;
      ImageView splashNeuronBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashNeuronBackground == null) {
        break missingId;
      }

      id = R.id.splash_neuron_icon;
      ImageView splashNeuronIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashNeuronIcon == null) {
        break missingId;
      }

      id = R.id.splash_neuron_progress_bar;
      LinearProgressIndicator splashNeuronProgressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (splashNeuronProgressBar == null) {
        break missingId;
      }

      id = R.id.splash_neuron_text;
      TextView splashNeuronText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (splashNeuronText == null) {
        break missingId;
      }

      id = R.id.tv_rv_message;
      TextView tvRvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRvMessage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the first argument and rootLayout are
      // the same object.
      return new ActivityStartNeuronBinding((ConstraintLayout) rootView, btnAction1, btnAction2,
          btnAction3, btnAction4, layoutButtons, loadingLayoutContainer, rootLayout, rvComputers,
          rvPcApps, splashNeuron, splashNeuronBackground, splashNeuronIcon,
          splashNeuronProgressBar, splashNeuronText, tvRvMessage);
    }
    // getResourceName gives the full name, for example "com.daltanor.bianca:id/rv_pc_apps". The
    // message then reads "Missing required view with ID: com.daltanor.bianca:id/rv_pc_apps".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
