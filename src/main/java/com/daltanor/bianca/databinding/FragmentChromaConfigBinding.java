/*
 * Binds the configuration screen layout to typed fields. These cover a switch, a scroll view, five
 * custom config cell views, an edit button with a blur view, three guide views, two title texts
 * and an inner group layout. inflate creates the tree and passes its root to bind, which looks up
 * every child by id in a fixed order. The first missing child stops the lookup and becomes an
 * exception naming its id, so a partial binding is never built.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;
import com.daltanor.bianca.ui.settings.chroma.views.cell.BrightnessConfigCell;
import com.daltanor.bianca.ui.settings.chroma.views.cell.ColorConfigCell;
import com.daltanor.bianca.ui.settings.chroma.views.cell.DirectionConfigCell;
import com.daltanor.bianca.ui.settings.chroma.views.cell.EffectConfigCell;
import com.daltanor.bianca.ui.settings.chroma.views.cell.SpeedConfigCell;


/**
 * Holds one final reference per required view; the private constructor sets each field once and
 * nothing changes them afterwards.
 */
public final class FragmentChromaConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ClipRealtimeBlurView, so the layout's view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ClipRealtimeBlurView blurForEditColorButton;

  @NonNull
  public final BrightnessConfigCell brightnessConfigCell;

  @NonNull
  public final ScrollView chromaScrollView;

  @NonNull
  public final SwitchCompat chromaSwitch;

  @NonNull
  public final ColorConfigCell colorConfigCell;

  @NonNull
  public final DirectionConfigCell directionConfigCell;

  @NonNull
  public final RazerButton editColorButton;

  @NonNull
  public final EffectConfigCell effectConfigCell;

  /**
   * Found by id like any child, unlike the root; this inner layout is a different ConstraintLayout
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout groupChromaConfig;

  /**
   * The three guide fields are typed as plain View, so bind accepts any view class under these
   * ids.
   */
  @NonNull
  public final View guidelineLeft;

  @NonNull
  public final View guidelineRight;

  @NonNull
  public final View guidelineTop;

  @NonNull
  public final SpeedConfigCell speedConfigCell;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView titleLabel;

  private FragmentChromaConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClipRealtimeBlurView blurForEditColorButton,
      @NonNull BrightnessConfigCell brightnessConfigCell, @NonNull ScrollView chromaScrollView,
      @NonNull SwitchCompat chromaSwitch, @NonNull ColorConfigCell colorConfigCell,
      @NonNull DirectionConfigCell directionConfigCell, @NonNull RazerButton editColorButton,
      @NonNull EffectConfigCell effectConfigCell, @NonNull ConstraintLayout groupChromaConfig,
      @NonNull View guidelineLeft, @NonNull View guidelineRight, @NonNull View guidelineTop,
      @NonNull SpeedConfigCell speedConfigCell, @NonNull TextView titleDescription,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.blurForEditColorButton = blurForEditColorButton;
    this.brightnessConfigCell = brightnessConfigCell;
    this.chromaScrollView = chromaScrollView;
    this.chromaSwitch = chromaSwitch;
    this.colorConfigCell = colorConfigCell;
    this.directionConfigCell = directionConfigCell;
    this.editColorButton = editColorButton;
    this.effectConfigCell = effectConfigCell;
    this.groupChromaConfig = groupChromaConfig;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.speedConfigCell = speedConfigCell;
    this.titleDescription = titleDescription;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChromaConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChromaConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, so bind searches this layout and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_chroma_config, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChromaConfigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id is reassigned before each one so that a break leaves the
    // failing child's id for the message.
    missingId: {
      id = R.id.blurForEditColorButton;
      // findChildViewById returns its result unchecked, so a view of another class under this id
      // fails with ClassCastException at this assignment rather than through missingId.
      ClipRealtimeBlurView blurForEditColorButton = ViewBindings.findChildViewById(rootView, id);
      if (blurForEditColorButton == null) {
        break missingId;
      }

      id = R.id.brightnessConfigCell;
      BrightnessConfigCell brightnessConfigCell = ViewBindings.findChildViewById(rootView, id);
      if (brightnessConfigCell == null) {
        break missingId;
      }

      id = R.id.chromaScrollView;
      ScrollView chromaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chromaScrollView == null) {
        break missingId;
      }

      id = R.id.chromaSwitch;
      SwitchCompat chromaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chromaSwitch == null) {
        break missingId;
      }

      id = R.id.colorConfigCell;
      ColorConfigCell colorConfigCell = ViewBindings.findChildViewById(rootView, id);
      if (colorConfigCell == null) {
        break missingId;
      }

      id = R.id.directionConfigCell;
      DirectionConfigCell directionConfigCell = ViewBindings.findChildViewById(rootView, id);
      if (directionConfigCell == null) {
        break missingId;
      }

      id = R.id.editColorButton;
      RazerButton editColorButton = ViewBindings.findChildViewById(rootView, id);
      if (editColorButton == null) {
        break missingId;
      }

      id = R.id.effectConfigCell;
      EffectConfigCell effectConfigCell = ViewBindings.findChildViewById(rootView, id);
      if (effectConfigCell == null) {
        break missingId;
      }

      id = R.id.group_chroma_config;
      ConstraintLayout groupChromaConfig = ViewBindings.findChildViewById(rootView, id);
      if (groupChromaConfig == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      View guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      View guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      View guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.speedConfigCell;
      SpeedConfigCell speedConfigCell = ViewBindings.findChildViewById(rootView, id);
      if (speedConfigCell == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // titleLabel is the last check; passing it means all fifteen searched children were found.
      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new FragmentChromaConfigBinding((ConstraintLayout) rootView, blurForEditColorButton,
          brightnessConfigCell, chromaScrollView, chromaSwitch, colorConfigCell, directionConfigCell,
          editColorButton, effectConfigCell, groupChromaConfig, guidelineLeft, guidelineRight,
          guidelineTop, speedConfigCell, titleDescription, titleLabel);
    }
    // Example: if chromaSwitch is the first missing view, the blur, brightness and scroll lookups
    // succeed. id then holds R.id.chromaSwitch, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
