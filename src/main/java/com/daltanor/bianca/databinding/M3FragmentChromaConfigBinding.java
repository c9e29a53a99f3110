/*
 * Binds the chroma configuration layout to typed fields. inflate builds
 * R.layout.m3_fragment_chroma_config and hands the tree to bind. bind finds each required child by
 * id, casts it, and wraps the four included rows in their own row bindings. It either fills all
 * eleven fields or throws a NullPointerException naming the first id it could not find, so a
 * caller never receives a partly bound object.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;
import com.daltanor.bianca.m3.settings.custom_view.chroma.M3ChromaEffectConfigRow;
import com.daltanor.bianca.m3.settings.custom_view.chroma.M3ChromaStaticColorConfigRow;


/**
 * Only bind calls the private constructor, so every instance comes from a run in which all ten
 * children were found.
 */
public final class M3FragmentChromaConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView chromaScrollView;

  @NonNull
  public final LinearLayout chromaViews;

  @NonNull
  public final M3ButtonHintsBar editBottomBar;

  /**
   * Holds the included slider row as a nested binding rather than a bare View, so the row's inner
   * views are reached through it.
   */
  @NonNull
  public final M3ItemSettingsSliderBinding rowChromaBrightness;

  @NonNull
  public final M3ChromaEffectConfigRow rowChromaEffect;

  /**
   * rowChromaSwitch and rowDirectionConfig share the action-row binding type, but each is bound to
   * a different included row.
   */
  @NonNull
  public final M3ItemSettingsActionBinding rowChromaSwitch;

  @NonNull
  public final M3ChromaStaticColorConfigRow rowColorConfig;

  @NonNull
  public final M3ItemSettingsActionBinding rowDirectionConfig;

  @NonNull
  public final M3ItemSettingsSliderBinding rowSpeedConfig;

  @NonNull
  public final View viewBottomSpace;

  /**
   * Stores the references without checking them; bind is the only caller and passes only values it
   * has already looked up and found non-null.
   */
  private M3FragmentChromaConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView chromaScrollView, @NonNull LinearLayout chromaViews,
      @NonNull M3ButtonHintsBar editBottomBar,
      @NonNull M3ItemSettingsSliderBinding rowChromaBrightness,
      @NonNull M3ChromaEffectConfigRow rowChromaEffect,
      @NonNull M3ItemSettingsActionBinding rowChromaSwitch,
      @NonNull M3ChromaStaticColorConfigRow rowColorConfig,
      @NonNull M3ItemSettingsActionBinding rowDirectionConfig,
      @NonNull M3ItemSettingsSliderBinding rowSpeedConfig, @NonNull View viewBottomSpace) {
    this.rootView = rootView;
    this.chromaScrollView = chromaScrollView;
    this.chromaViews = chromaViews;
    this.editBottomBar = editBottomBar;
    this.rowChromaBrightness = rowChromaBrightness;
    this.rowChromaEffect = rowChromaEffect;
    this.rowChromaSwitch = rowChromaSwitch;
    this.rowColorConfig = rowColorConfig;
    this.rowDirectionConfig = rowDirectionConfig;
    this.rowSpeedConfig = rowSpeedConfig;
    this.viewBottomSpace = viewBottomSpace;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root that bind was
   * given without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static M3FragmentChromaConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build fitting layout parameters for the root even though
   * attachment is deferred; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static M3FragmentChromaConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than parent, which is the
    // view bind expects to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.m3_fragment_chroma_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first missing one, so that order decides
   * which id the exception names. A view found under an expected id but of another type fails its
   * cast with ClassCastException instead.
   */
  @NonNull
  public static M3FragmentChromaConfigBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // Any null lookup breaks out to the error path after this block; reaching the return inside
    // means every view was found.
    missingId: {
      id = R.id.chromaScrollView;
      ScrollView chromaScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (chromaScrollView == null) {
        break missingId;
      }

      id = R.id.chroma_views;
      LinearLayout chromaViews = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chromaViews == null) {
        break missingId;
      }

      id = R.id.editBottomBar;
      M3ButtonHintsBar editBottomBar = (M3ButtonHintsBar) ViewBindings.findChildViewById(rootView, id);
      if (editBottomBar == null) {
        break missingId;
      }

      id = R.id.row_chroma_brightness;
      // Included rows are fetched as plain Views and passed to the nested binding, whose own bind
      // can still throw for a missing id inside the row after this lookup has succeeded.
      View rowChromaBrightness = ViewBindings.findChildViewById(rootView, id);
      if (rowChromaBrightness == null) {
        break missingId;
      }
      M3ItemSettingsSliderBinding binding_rowChromaBrightness = M3ItemSettingsSliderBinding.bind(rowChromaBrightness);

      id = R.id.row_chroma_effect;
      M3ChromaEffectConfigRow rowChromaEffect = (M3ChromaEffectConfigRow) ViewBindings.findChildViewById(rootView, id);
      if (rowChromaEffect == null) {
        break missingId;
      }

      id = R.id.row_chroma_switch;
      View rowChromaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowChromaSwitch == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowChromaSwitch = M3ItemSettingsActionBinding.bind(rowChromaSwitch);

      id = R.id.row_color_config;
      M3ChromaStaticColorConfigRow rowColorConfig = (M3ChromaStaticColorConfigRow) ViewBindings.findChildViewById(rootView, id);
      if (rowColorConfig == null) {
        break missingId;
      }

      id = R.id.row_direction_config;
      View rowDirectionConfig = ViewBindings.findChildViewById(rootView, id);
      if (rowDirectionConfig == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rowDirectionConfig = M3ItemSettingsActionBinding.bind(rowDirectionConfig);

      id = R.id.row_speed_config;
      View rowSpeedConfig = ViewBindings.findChildViewById(rootView, id);
      if (rowSpeedConfig == null) {
        break missingId;
      }
      M3ItemSettingsSliderBinding binding_rowSpeedConfig = M3ItemSettingsSliderBinding.bind(rowSpeedConfig);

      id = R.id.view_bottom_space;
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a ConstraintLayout gets
      // through every lookup and then fails here with ClassCastException.
      return new M3FragmentChromaConfigBinding((ConstraintLayout) rootView, chromaScrollView,
          chromaViews, editBottomBar, binding_rowChromaBrightness, rowChromaEffect,
          binding_rowChromaSwitch, rowColorConfig, binding_rowDirectionConfig, binding_rowSpeedConfig,
          viewBottomSpace);
    }
    // The resource name has the form package:type/entry, for example
    // com.daltanor.bianca:id/chroma_views when that lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    // If every view up to row_chroma_effect is found but row_chroma_switch is not, id still holds
    // R.id.row_chroma_switch, and the message ends in id/row_chroma_switch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
