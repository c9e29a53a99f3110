/*
 * Gives typed access to the m3_chroma_static_color_row layout, all under a ConstraintLayout root.
 * The layout holds sixteen M3ChromaStaticColorButton views in two sets of eight (colorItem0 to
 * colorItem7 and fixedColorButton0 to fixedColorButton7), plus a FlexboxLayout, an inner
 * ConstraintLayout and a title MaterialTextView. An instance comes from inflate, which builds the
 * row and passes its root to bind, or from bind called on an existing root. bind looks up all
 * nineteen child views in a set order and constructs the binding only if each one is found, so
 * every public field is non-null for the life of the object.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;
import com.daltanor.bianca.m3.settings.custom_view.chroma.M3ChromaStaticColorButton;


public final class M3ChromaStaticColorRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * colorItem0 to colorItem7 match layout ids of the same camel-case names. Each is a separate
   * field, so code that treats them as a group must list all eight.
   */
  @NonNull
  public final M3ChromaStaticColorButton colorItem0;

  @NonNull
  public final M3ChromaStaticColorButton colorItem1;

  @NonNull
  public final M3ChromaStaticColorButton colorItem2;

  @NonNull
  public final M3ChromaStaticColorButton colorItem3;

  @NonNull
  public final M3ChromaStaticColorButton colorItem4;

  @NonNull
  public final M3ChromaStaticColorButton colorItem5;

  @NonNull
  public final M3ChromaStaticColorButton colorItem6;

  @NonNull
  public final M3ChromaStaticColorButton colorItem7;

  /**
   * fixedColorButton0 to fixedColorButton7 are read from the snake-case ids fixed_color_button0 to
   * fixed_color_button7, so a search of the layout must use those ids rather than the field names.
   */
  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton0;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton1;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton2;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton3;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton4;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton5;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton6;

  @NonNull
  public final M3ChromaStaticColorButton fixedColorButton7;

  /**
   * flexboxLayout and startLayout are child containers found by id, distinct from the root
   * ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ConstraintLayout startLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * Arguments must follow the same order as the lookups in bind. With sixteen parameters of one
   * type, swapping two would still compile but would tie a button to the wrong field.
   */
  private M3ChromaStaticColorRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3ChromaStaticColorButton colorItem0, @NonNull M3ChromaStaticColorButton colorItem1,
      @NonNull M3ChromaStaticColorButton colorItem2, @NonNull M3ChromaStaticColorButton colorItem3,
      @NonNull M3ChromaStaticColorButton colorItem4, @NonNull M3ChromaStaticColorButton colorItem5,
      @NonNull M3ChromaStaticColorButton colorItem6, @NonNull M3ChromaStaticColorButton colorItem7,
      @NonNull M3ChromaStaticColorButton fixedColorButton0,
      @NonNull M3ChromaStaticColorButton fixedColorButton1,
      @NonNull M3ChromaStaticColorButton fixedColorButton2,
      @NonNull M3ChromaStaticColorButton fixedColorButton3,
      @NonNull M3ChromaStaticColorButton fixedColorButton4,
      @NonNull M3ChromaStaticColorButton fixedColorButton5,
      @NonNull M3ChromaStaticColorButton fixedColorButton6,
      @NonNull M3ChromaStaticColorButton fixedColorButton7,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ConstraintLayout startLayout,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.colorItem0 = colorItem0;
    this.colorItem1 = colorItem1;
    this.colorItem2 = colorItem2;
    this.colorItem3 = colorItem3;
    this.colorItem4 = colorItem4;
    this.colorItem5 = colorItem5;
    this.colorItem6 = colorItem6;
    this.colorItem7 = colorItem7;
    this.fixedColorButton0 = fixedColorButton0;
    this.fixedColorButton1 = fixedColorButton1;
    this.fixedColorButton2 = fixedColorButton2;
    this.fixedColorButton3 = fixedColorButton3;
    this.fixedColorButton4 = fixedColorButton4;
    this.fixedColorButton5 = fixedColorButton5;
    this.fixedColorButton6 = fixedColorButton6;
    this.fixedColorButton7 = fixedColorButton7;
    this.flexboxLayout = flexboxLayout;
    this.startLayout = startLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ChromaStaticColorRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the caller to add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ChromaStaticColorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row itself rather than the parent.
    // Attaching happens only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.m3_chroma_static_color_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ChromaStaticColorRowBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a null result breaks out with id holding the first
    // missing view in this order: colorItem0 through colorItem7, fixed_color_button0 through
    // fixed_color_button7, flexboxLayout, start_layout, titleTextView.
    missingId: {
      id = R.id.colorItem0;
      M3ChromaStaticColorButton colorItem0 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem0 == null) {
        break missingId;
      }

      id = R.id.colorItem1;
      M3ChromaStaticColorButton colorItem1 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem1 == null) {
        break missingId;
      }

      id = R.id.colorItem2;
      M3ChromaStaticColorButton colorItem2 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem2 == null) {
        break missingId;
      }

      id = R.id.colorItem3;
      M3ChromaStaticColorButton colorItem3 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem3 == null) {
        break missingId;
      }

      id = R.id.colorItem4;
      M3ChromaStaticColorButton colorItem4 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem4 == null) {
        break missingId;
      }

      id = R.id.colorItem5;
      M3ChromaStaticColorButton colorItem5 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem5 == null) {
        break missingId;
      }

      id = R.id.colorItem6;
      M3ChromaStaticColorButton colorItem6 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem6 == null) {
        break missingId;
      }

      id = R.id.colorItem7;
      M3ChromaStaticColorButton colorItem7 = ViewBindings.findChildViewById(rootView, id);
      if (colorItem7 == null) {
        break missingId;
      }

      // For example, if all eight colorItem views exist but fixed_color_button0 does not, the
      // block breaks here and the exception names fixed_color_button0, even if later views are
      // missing too.
      id = R.id.fixed_color_button0;
      M3ChromaStaticColorButton fixedColorButton0 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton0 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button1;
      M3ChromaStaticColorButton fixedColorButton1 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton1 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button2;
      M3ChromaStaticColorButton fixedColorButton2 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton2 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button3;
      M3ChromaStaticColorButton fixedColorButton3 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton3 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button4;
      M3ChromaStaticColorButton fixedColorButton4 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton4 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button5;
      M3ChromaStaticColorButton fixedColorButton5 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton5 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button6;
      M3ChromaStaticColorButton fixedColorButton6 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton6 == null) {
        break missingId;
      }

      id = R.id.fixed_color_button7;
      M3ChromaStaticColorButton fixedColorButton7 = ViewBindings.findChildViewById(rootView, id);
      if (fixedColorButton7 == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.start_layout;
      ConstraintLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      // titleTextView is looked up last, so a missing title is reported only when all eighteen
      // earlier views were found.
      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the inflated root to be
      // a ConstraintLayout.
      return new M3ChromaStaticColorRowBinding((ConstraintLayout) rootView, colorItem0, colorItem1,
          colorItem2, colorItem3, colorItem4, colorItem5, colorItem6, colorItem7, fixedColorButton0,
          fixedColorButton1, fixedColorButton2, fixedColorButton3, fixedColorButton4,
          fixedColorButton5, fixedColorButton6, fixedColorButton7, flexboxLayout, startLayout,
          titleTextView);
    }
    // Turns the numeric id left in id into its resource name, so the failure message is readable.
    // For example, the name ends in id/start_layout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
