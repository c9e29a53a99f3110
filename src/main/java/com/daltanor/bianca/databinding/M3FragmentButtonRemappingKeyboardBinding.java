/*
 * Binds the views of the m3_fragment_button_remapping_keyboard layout to typed final fields, so
 * callers reach each button, container and label without their own id lookups. Each inflate
 * overload builds the view tree, attaches it to the parent only when asked, and passes the root to
 * bind. bind looks up the 51 child views one by one and calls the private constructor only when
 * every lookup succeeds; otherwise it throws, naming the first id it could not find. Nothing
 * changes after construction, and getRoot hands back the same root each time.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.daltanor.bianca.R;


/**
 * Every field is final and is set once by the private constructor. The only way to get an instance
 * is through bind, directly or via inflate, so no field is ever null once an instance exists.
 */
public final class M3FragmentButtonRemappingKeyboardBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout; the layout's top element must be a
   * ConstraintLayout, or the cast in bind fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Material bottom-sheet drag handle, found under id drag_handle; bind checks it first, so it
   * is reported when several views are missing.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * The ib-prefixed buttons come from ids starting with ib_key_, while the plain key-prefixed
   * buttons below come from ids starting with key_; the two groups are separate views even where
   * names overlap, such as ibKeyHome and keyHome.
   */
  @NonNull
  public final ImageButton ibKeyAndroidAssistance;

  @NonNull
  public final ImageButton ibKeyC;

  @NonNull
  public final ImageButton ibKeyHome;

  @NonNull
  public final ImageButton ibKeyL3;

  @NonNull
  public final ImageButton ibKeyNexus;

  @NonNull
  public final ImageButton ibKeyNexusHome;

  @NonNull
  public final ImageButton ibKeyR3;

  @NonNull
  public final ImageButton ibKeyShareCapture;

  @NonNull
  public final ImageButton ibKeyShareF12;

  @NonNull
  public final ImageButton ibKeyZ;

  /**
   * ivArrow and ivInfo are plain ImageViews rather than ImageButtons, and are found under iv_arrow
   * and iv_info.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivInfo;

  /**
   * keyA through keyY are ImageButtons found under ids of the form key_<name>, such as key_a and
   * key_arrow_down.
   */
  @NonNull
  public final ImageButton keyA;

  @NonNull
  public final ImageButton keyArrowDown;

  @NonNull
  public final ImageButton keyArrowLeft;

  @NonNull
  public final ImageButton keyArrowRight;

  @NonNull
  public final ImageButton keyArrowUp;

  @NonNull
  public final ImageButton keyB;

  @NonNull
  public final ImageButton keyBlank;

  @NonNull
  public final ImageButton keyClutchDual;

  @NonNull
  public final ImageButton keyClutchLeft;

  @NonNull
  public final ImageButton keyClutchRight;

  /**
   * These ConstraintLayout containers (key_group_1 to key_group_7 plus the home, nexus and share
   * groups) are bound as views in their own right, so a caller can act on a whole group at once.
   */
  @NonNull
  public final ConstraintLayout keyGroup1;

  @NonNull
  public final ConstraintLayout keyGroup2;

  @NonNull
  public final ConstraintLayout keyGroup3;

  @NonNull
  public final ConstraintLayout keyGroup4;

  @NonNull
  public final ConstraintLayout keyGroup5;

  @NonNull
  public final ConstraintLayout keyGroup6;

  @NonNull
  public final ConstraintLayout keyGroup7;

  @NonNull
  public final ConstraintLayout keyGroupHome1;

  @NonNull
  public final ConstraintLayout keyGroupNexus1;

  @NonNull
  public final ConstraintLayout keyGroupShare1;

  @NonNull
  public final ImageButton keyHome;

  @NonNull
  public final ImageButton keyL1;

  @NonNull
  public final ImageButton keyL2;

  @NonNull
  public final ImageButton keyMenu;

  @NonNull
  public final ImageButton keyOption;

  @NonNull
  public final ImageButton keyR1;

  @NonNull
  public final ImageButton keyR2;

  @NonNull
  public final ImageButton keyRapidFire;

  @NonNull
  public final ImageButton keyX;

  @NonNull
  public final ImageButton keyY;

  /**
   * The five layout_keyboard_* containers are separate ConstraintLayouts inside the root, each
   * bound under its own id.
   */
  @NonNull
  public final ConstraintLayout layoutKeyboardDefault;

  @NonNull
  public final ConstraintLayout layoutKeyboardHeader;

  @NonNull
  public final ConstraintLayout layoutKeyboardHome;

  @NonNull
  public final ConstraintLayout layoutKeyboardNexus;

  @NonNull
  public final ConstraintLayout layoutKeyboardShare;

  /**
   * The three TextViews come from tv_macro_key, tv_mapping_key and tv_mapping_key_desc, and are
   * the last views bind looks up.
   */
  @NonNull
  public final TextView tvMacroKey;

  @NonNull
  public final TextView tvMappingKey;

  @NonNull
  public final TextView tvMappingKeyDesc;

  /**
   * Only bind calls this constructor, after all lookups have passed. The parameter order must
   * match the argument list at the end of bind exactly; many parameters share a type, so a swap
   * would still compile but would store views in the wrong fields.
   */
  private M3FragmentButtonRemappingKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull ImageButton ibKeyAndroidAssistance,
      @NonNull ImageButton ibKeyC, @NonNull ImageButton ibKeyHome, @NonNull ImageButton ibKeyL3,
      @NonNull ImageButton ibKeyNexus, @NonNull ImageButton ibKeyNexusHome,
      @NonNull ImageButton ibKeyR3, @NonNull ImageButton ibKeyShareCapture,
      @NonNull ImageButton ibKeyShareF12, @NonNull ImageButton ibKeyZ, @NonNull ImageView ivArrow,
      @NonNull ImageView ivInfo, @NonNull ImageButton keyA, @NonNull ImageButton keyArrowDown,
      @NonNull ImageButton keyArrowLeft, @NonNull ImageButton keyArrowRight,
      @NonNull ImageButton keyArrowUp, @NonNull ImageButton keyB, @NonNull ImageButton keyBlank,
      @NonNull ImageButton keyClutchDual, @NonNull ImageButton keyClutchLeft,
      @NonNull ImageButton keyClutchRight, @NonNull ConstraintLayout keyGroup1,
      @NonNull ConstraintLayout keyGroup2, @NonNull ConstraintLayout keyGroup3,
      @NonNull ConstraintLayout keyGroup4, @NonNull ConstraintLayout keyGroup5,
      @NonNull ConstraintLayout keyGroup6, @NonNull ConstraintLayout keyGroup7,
      @NonNull ConstraintLayout keyGroupHome1, @NonNull ConstraintLayout keyGroupNexus1,
      @NonNull ConstraintLayout keyGroupShare1, @NonNull ImageButton keyHome,
      @NonNull ImageButton keyL1, @NonNull ImageButton keyL2, @NonNull ImageButton keyMenu,
      @NonNull ImageButton keyOption, @NonNull ImageButton keyR1, @NonNull ImageButton keyR2,
      @NonNull ImageButton keyRapidFire, @NonNull ImageButton keyX, @NonNull ImageButton keyY,
      @NonNull ConstraintLayout layoutKeyboardDefault,
      @NonNull ConstraintLayout layoutKeyboardHeader, @NonNull ConstraintLayout layoutKeyboardHome,
      @NonNull ConstraintLayout layoutKeyboardNexus, @NonNull ConstraintLayout layoutKeyboardShare,
      @NonNull TextView tvMacroKey, @NonNull TextView tvMappingKey,
      @NonNull TextView tvMappingKeyDesc) {
    // The constructor only assigns fields and does no other work, so the order of these
    // assignments has no effect.
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.ibKeyAndroidAssistance = ibKeyAndroidAssistance;
    this.ibKeyC = ibKeyC;
    this.ibKeyHome = ibKeyHome;
    this.ibKeyL3 = ibKeyL3;
    this.ibKeyNexus = ibKeyNexus;
    this.ibKeyNexusHome = ibKeyNexusHome;
    this.ibKeyR3 = ibKeyR3;
    this.ibKeyShareCapture = ibKeyShareCapture;
    this.ibKeyShareF12 = ibKeyShareF12;
    this.ibKeyZ = ibKeyZ;
    this.ivArrow = ivArrow;
    this.ivInfo = ivInfo;
    this.keyA = keyA;
    this.keyArrowDown = keyArrowDown;
    this.keyArrowLeft = keyArrowLeft;
    this.keyArrowRight = keyArrowRight;
    this.keyArrowUp = keyArrowUp;
    this.keyB = keyB;
    this.keyBlank = keyBlank;
    this.keyClutchDual = keyClutchDual;
    this.keyClutchLeft = keyClutchLeft;
    this.keyClutchRight = keyClutchRight;
    this.keyGroup1 = keyGroup1;
    this.keyGroup2 = keyGroup2;
    this.keyGroup3 = keyGroup3;
    this.keyGroup4 = keyGroup4;
    this.keyGroup5 = keyGroup5;
    this.keyGroup6 = keyGroup6;
    this.keyGroup7 = keyGroup7;
    this.keyGroupHome1 = keyGroupHome1;
    this.keyGroupNexus1 = keyGroupNexus1;
    this.keyGroupShare1 = keyGroupShare1;
    this.keyHome = keyHome;
    this.keyL1 = keyL1;
    this.keyL2 = keyL2;
    this.keyMenu = keyMenu;
    this.keyOption = keyOption;
    this.keyR1 = keyR1;
    this.keyR2 = keyR2;
    this.keyRapidFire = keyRapidFire;
    this.keyX = keyX;
    this.keyY = keyY;
    this.layoutKeyboardDefault = layoutKeyboardDefault;
    this.layoutKeyboardHeader = layoutKeyboardHeader;
    this.layoutKeyboardHome = layoutKeyboardHome;
    this.layoutKeyboardNexus = layoutKeyboardNexus;
    this.layoutKeyboardShare = layoutKeyboardShare;
    this.tvMacroKey = tvMacroKey;
    this.tvMappingKey = tvMappingKey;
    this.tvMappingKeyDesc = tvMappingKeyDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same instance that was passed to bind, with no lookup and no copy.
    return rootView;
  }

  @NonNull
  public static M3FragmentButtonRemappingKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the returned root is attached nowhere; with no
    // parent, LayoutInflater does not apply the root element's layout_* attributes, so the caller
    // must supply layout params when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentButtonRemappingKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent is still passed so the root's
    // layout_* attributes are turned into layout params that fit that parent.
    View root = inflater.inflate(R.layout.m3_fragment_button_remapping_keyboard, parent, false);
    // Adding the root here, rather than letting the inflater attach it, keeps root as the inflated
    // layout itself. Passing true means parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so views built some other way can be passed
    // straight to bind.
    return bind(root);
  }

  @NonNull
  public static M3FragmentButtonRemappingKeyboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call; on success the
    // block returns, so control only reaches the lines after the block when some lookup came back
    // null, with id still holding that lookup's id.
    missingId: {
      // Lookups run in field-name order and stop at the first miss; if both drag_handle and key_a
      // were absent, only drag_handle would appear in the message.
      id = R.id.drag_handle;
      // The cast is checked only against the view's actual type; a view under this id of another
      // type throws ClassCastException here instead of the missing-view message.
      BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // Each block below follows one pattern: set id first, then look it up, so id always names
      // the view that was being sought when a break happens.
      id = R.id.ib_key_android_assistance;
      ImageButton ibKeyAndroidAssistance = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyAndroidAssistance == null) {
        break missingId;
      }

      id = R.id.ib_key_c;
      ImageButton ibKeyC = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyC == null) {
        break missingId;
      }

      id = R.id.ib_key_home;
      ImageButton ibKeyHome = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyHome == null) {
        break missingId;
      }

      id = R.id.ib_key_l3;
      ImageButton ibKeyL3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyL3 == null) {
        break missingId;
      }

      id = R.id.ib_key_nexus;
      ImageButton ibKeyNexus = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyNexus == null) {
        break missingId;
      }

      id = R.id.ib_key_nexus_home;
      ImageButton ibKeyNexusHome = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyNexusHome == null) {
        break missingId;
      }

      id = R.id.ib_key_r3;
      ImageButton ibKeyR3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyR3 == null) {
        break missingId;
      }

      id = R.id.ib_key_share_capture;
      ImageButton ibKeyShareCapture = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyShareCapture == null) {
        break missingId;
      }

      id = R.id.ib_key_share_f12;
      ImageButton ibKeyShareF12 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyShareF12 == null) {
        break missingId;
      }

      id = R.id.ib_key_z;
      ImageButton ibKeyZ = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibKeyZ == null) {
        break missingId;
      }

      // These two ids must resolve to ImageView instances (an ImageButton would also pass, since
      // it extends ImageView).
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.key_a;
      ImageButton keyA = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }

      id = R.id.key_arrow_down;
      ImageButton keyArrowDown = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyArrowDown == null) {
        break missingId;
      }

      id = R.id.key_arrow_left;
      ImageButton keyArrowLeft = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyArrowLeft == null) {
        break missingId;
      }

      id = R.id.key_arrow_right;
      ImageButton keyArrowRight = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyArrowRight == null) {
        break missingId;
      }

      id = R.id.key_arrow_up;
      ImageButton keyArrowUp = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyArrowUp == null) {
        break missingId;
      }

      id = R.id.key_b;
      ImageButton keyB = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }

      id = R.id.key_blank;
      ImageButton keyBlank = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyBlank == null) {
        break missingId;
      }

      id = R.id.key_clutch_dual;
      ImageButton keyClutchDual = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyClutchDual == null) {
        break missingId;
      }

      id = R.id.key_clutch_left;
      ImageButton keyClutchLeft = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyClutchLeft == null) {
        break missingId;
      }

      id = R.id.key_clutch_right;
      ImageButton keyClutchRight = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyClutchRight == null) {
        break missingId;
      }

      // The group containers are checked with the same pattern; a missing container ends the
      // lookups before the buttons that follow in name order are tried.
      id = R.id.key_group_1;
      ConstraintLayout keyGroup1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup1 == null) {
        break missingId;
      }

      id = R.id.key_group_2;
      ConstraintLayout keyGroup2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup2 == null) {
        break missingId;
      }

      id = R.id.key_group_3;
      ConstraintLayout keyGroup3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup3 == null) {
        break missingId;
      }

      id = R.id.key_group_4;
      ConstraintLayout keyGroup4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup4 == null) {
        break missingId;
      }

      id = R.id.key_group_5;
      ConstraintLayout keyGroup5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup5 == null) {
        break missingId;
      }

      id = R.id.key_group_6;
      ConstraintLayout keyGroup6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup6 == null) {
        break missingId;
      }

      id = R.id.key_group_7;
      ConstraintLayout keyGroup7 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroup7 == null) {
        break missingId;
      }

      id = R.id.key_group_home_1;
      ConstraintLayout keyGroupHome1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroupHome1 == null) {
        break missingId;
      }

      id = R.id.key_group_nexus_1;
      ConstraintLayout keyGroupNexus1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroupNexus1 == null) {
        break missingId;
      }

      id = R.id.key_group_share_1;
      ConstraintLayout keyGroupShare1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyGroupShare1 == null) {
        break missingId;
      }

      id = R.id.key_home;
      ImageButton keyHome = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyHome == null) {
        break missingId;
      }

      id = R.id.key_l1;
      ImageButton keyL1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyL1 == null) {
        break missingId;
      }

      id = R.id.key_l2;
      ImageButton keyL2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyL2 == null) {
        break missingId;
      }

      id = R.id.key_menu;
      ImageButton keyMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyMenu == null) {
        break missingId;
      }

      id = R.id.key_option;
      ImageButton keyOption = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyOption == null) {
        break missingId;
      }

      id = R.id.key_r1;
      ImageButton keyR1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyR1 == null) {
        break missingId;
      }

      id = R.id.key_r2;
      ImageButton keyR2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyR2 == null) {
        break missingId;
      }

      id = R.id.key_rapid_fire;
      ImageButton keyRapidFire = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyRapidFire == null) {
        break missingId;
      }

      id = R.id.key_x;
      ImageButton keyX = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyX == null) {
        break missingId;
      }

      id = R.id.key_y;
      ImageButton keyY = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyY == null) {
        break missingId;
      }

      // The layout_keyboard_* containers are checked after all the key_ buttons, because the
      // checks follow name order, not the nesting of the layout.
      id = R.id.layout_keyboard_default;
      ConstraintLayout layoutKeyboardDefault = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardDefault == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_header;
      ConstraintLayout layoutKeyboardHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardHeader == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_home;
      ConstraintLayout layoutKeyboardHome = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardHome == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_nexus;
      ConstraintLayout layoutKeyboardNexus = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardNexus == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_share;
      ConstraintLayout layoutKeyboardShare = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardShare == null) {
        break missingId;
      }

      id = R.id.tv_macro_key;
      TextView tvMacroKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMacroKey == null) {
        break missingId;
      }

      id = R.id.tv_mapping_key;
      TextView tvMappingKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMappingKey == null) {
        break missingId;
      }

      // This is the last check; passing it means all 51 local views are non-null.
      id = R.id.tv_mapping_key_desc;
      TextView tvMappingKeyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMappingKeyDesc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has succeeded, so
      // a root of another type fails with ClassCastException rather than the missing-view error.
      return new M3FragmentButtonRemappingKeyboardBinding((ConstraintLayout) rootView, dragHandle,
          ibKeyAndroidAssistance, ibKeyC, ibKeyHome, ibKeyL3, ibKeyNexus, ibKeyNexusHome, ibKeyR3,
          ibKeyShareCapture, ibKeyShareF12, ibKeyZ, ivArrow, ivInfo, keyA, keyArrowDown,
          keyArrowLeft, keyArrowRight, keyArrowUp, keyB, keyBlank, keyClutchDual, keyClutchLeft,
          keyClutchRight, keyGroup1, keyGroup2, keyGroup3, keyGroup4, keyGroup5, keyGroup6,
          keyGroup7, keyGroupHome1, keyGroupNexus1, keyGroupShare1, keyHome, keyL1, keyL2, keyMenu,
          keyOption, keyR1, keyR2, keyRapidFire, keyX, keyY, layoutKeyboardDefault,
          layoutKeyboardHeader, layoutKeyboardHome, layoutKeyboardNexus, layoutKeyboardShare,
          tvMacroKey, tvMappingKey, tvMappingKeyDesc);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, for example com.daltanor.bianca:id/key_a, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here instead of returning null, so bind's NonNull return
    // contract always holds for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
