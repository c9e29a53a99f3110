/*
 * Gives typed access to every widget of the key-mapping keyboard layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods end in bind, and bind can also be called
 * directly on a hierarchy that already exists. bind resolves each required child id in a fixed
 * order. It either returns an instance with every field set, or throws a NullPointerException
 * naming the first id it could not find. All fields are final, and the root ConstraintLayout is
 * reachable both through getRoot() and through the keymappingKeyboard field, which hold the same
 * object.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

/**
 * Instances come only from bind, because the constructor is private, so a caller can never hold a
 * binding with a null field. getRoot() satisfies the ViewBinding contract by returning the
 * layout's top-level view.
 */
public final class LayoutKeymappingKeyboardBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot(); bind stores the same object in keymappingKeyboard as
     * well.
     */
    private final ConstraintLayout rootView;
    /**
     * The declared widget types matter: bind casts each found view to exactly these types. A
     * layout that declares, for example, a plain ImageView for this id would fail with a
     * ClassCastException inside bind, not with the missing-view message.
     */
    public final AppCompatImageView buttonCollapse;
    public final ImageView buttonInfo;
    /**
     * Guidelines only position other children and are never drawn, yet bind still requires both of
     * them. Removing either from the layout makes every bind fail.
     */
    public final Guideline guidelineBegin;
    public final Guideline guidelineEnd;
    public final ConstraintLayout information;
    public final AppCompatTextView key;
    public final ImageButton keyA;
    public final ImageButton keyArrowDown;
    public final ImageButton keyArrowLeft;
    public final ImageButton keyArrowRight;
    public final ImageButton keyArrowUp;
    public final ImageButton keyB;
    public final ImageButton keyBlank;
    public final ImageButton keyC;
    public final ImageButton keyClutchDual;
    public final ImageButton keyClutchLeft;
    public final ImageButton keyClutchRight;
    /**
     * The seven group containers are looked up by their own ids, separately from the buttons they
     * hold. bind rejects the layout if any one of them is absent, even when all the buttons are
     * present.
     */
    public final ConstraintLayout keyGroup1;
    public final ConstraintLayout keyGroup2;
    public final ConstraintLayout keyGroup3;
    public final ConstraintLayout keyGroup4;
    public final ConstraintLayout keyGroup5;
    public final ConstraintLayout keyGroup6;
    public final ConstraintLayout keyGroup7;
    public final ImageButton keyHome;
    public final ImageButton keyL1;
    public final ImageButton keyL2;
    public final ImageButton keyL3;
    public final ImageButton keyMenu;
    public final ImageButton keyOption;
    public final ImageButton keyR1;
    public final ImageButton keyR2;
    public final ImageButton keyR3;
    public final ImageButton keyRapidFire;
    public final ImageButton keyX;
    public final ImageButton keyY;
    public final ImageButton keyZ;
    public final ConstraintLayout keyboard;
    /**
     * This field is never looked up by id: bind fills it with the view it was given, so it is the
     * same reference that getRoot() returns.
     */
    public final ConstraintLayout keymappingKeyboard;
    public final AppCompatTextView textInfo;
    public final AppCompatImageView to;
    public final AppCompatTextView value;

    /**
     * With no parent, the inflated root gets no layout params from a container, and the caller
     * must attach it to a parent itself.
     */
    public static LayoutKeymappingKeyboardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, or the addView call throws before
     * bind runs. When viewGroup is non-null but attachToParent is false, the parent only informs
     * how the inflater builds the root's layout params, and the view is not added.
     */
    public static LayoutKeymappingKeyboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent. That is the view bind expects; attaching is handled by the explicit
        // addView below instead.
        View inflate = layoutInflater.inflate(R.layout.layout_keymapping_keyboard, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs. If bind then throws because an id is missing,
            // the inflated view remains in the parent.
            viewGroup.addView(inflate);
        }
        // Binding starts from the freshly inflated root, so the lookups search only this layout's
        // subtree.
        return bind(inflate);
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers can use it without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments are positional and must follow the field order exactly: root first, then the 42
     * public fields, 43 in all. The local names in bind are shifted against these parameter names.
     * bind's constraintLayout (the information view) arrives here as constraintLayout2, and bind's
     * root, constraintLayout10, fills both the 1st and the 40th slots. Many neighbouring
     * parameters share the ImageButton type, so two swapped arguments still compile but wire the
     * wrong buttons. A new view must be inserted at the same position here and in the call in
     * bind.
     */
    private LayoutKeymappingKeyboardBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ImageView imageView, Guideline guideline, Guideline guideline2, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, ImageButton imageButton6, ImageButton imageButton7, ImageButton imageButton8, ImageButton imageButton9, ImageButton imageButton10, ImageButton imageButton11, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8, ConstraintLayout constraintLayout9, ImageButton imageButton12, ImageButton imageButton13, ImageButton imageButton14, ImageButton imageButton15, ImageButton imageButton16, ImageButton imageButton17, ImageButton imageButton18, ImageButton imageButton19, ImageButton imageButton20, ImageButton imageButton21, ImageButton imageButton22, ImageButton imageButton23, ImageButton imageButton24, ConstraintLayout constraintLayout10, ConstraintLayout constraintLayout11, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.buttonCollapse = appCompatImageView;
        this.buttonInfo = imageView;
        this.guidelineBegin = guideline;
        this.guidelineEnd = guideline2;
        this.information = constraintLayout2;
        this.key = appCompatTextView;
        this.keyA = imageButton;
        this.keyArrowDown = imageButton2;
        this.keyArrowLeft = imageButton3;
        this.keyArrowRight = imageButton4;
        this.keyArrowUp = imageButton5;
        this.keyB = imageButton6;
        this.keyBlank = imageButton7;
        this.keyC = imageButton8;
        this.keyClutchDual = imageButton9;
        this.keyClutchLeft = imageButton10;
        this.keyClutchRight = imageButton11;
        this.keyGroup1 = constraintLayout3;
        this.keyGroup2 = constraintLayout4;
        this.keyGroup3 = constraintLayout5;
        this.keyGroup4 = constraintLayout6;
        this.keyGroup5 = constraintLayout7;
        this.keyGroup6 = constraintLayout8;
        this.keyGroup7 = constraintLayout9;
        this.keyHome = imageButton12;
        this.keyL1 = imageButton13;
        this.keyL2 = imageButton14;
        this.keyL3 = imageButton15;
        this.keyMenu = imageButton16;
        this.keyOption = imageButton17;
        this.keyR1 = imageButton18;
        this.keyR2 = imageButton19;
        this.keyR3 = imageButton20;
        this.keyRapidFire = imageButton21;
        this.keyX = imageButton22;
        this.keyY = imageButton23;
        this.keyZ = imageButton24;
        this.keyboard = constraintLayout10;
        // This receives the same root object as rootView, passed twice by bind.
        this.keymappingKeyboard = constraintLayout11;
        this.textInfo = appCompatTextView2;
        this.to = appCompatImageView2;
        this.value = appCompatTextView3;
    }

    /**
     * The view must be the root of this layout, or at least a ConstraintLayout whose subtree
     * contains every id checked below. Each nested if continues only when its lookup found
     * something. Any null drops straight out to the throw at the end, so no partially filled
     * binding is ever returned.
     */
    public static LayoutKeymappingKeyboardBinding bind(View view) {
        // i is reassigned to each id just before that id's lookup, so when control falls out of
        // the nesting, i holds the id whose lookup returned null. For example, suppose
        // button_collapse and button_info are found but guideline_begin is not. Then i equals
        // R.id.guideline_begin when the first if chain ends, and the exception names
        // guideline_begin.
        int i = R.id.button_collapse;
        // Casting a null result is allowed in Java, so a missing view reaches the null check
        // below. A view of an incompatible class fails here with ClassCastException instead.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.button_collapse);
        if (appCompatImageView != null) {
            i = R.id.button_info;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.button_info);
            if (imageView != null) {
                i = R.id.guideline_begin;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin);
                if (guideline != null) {
                    i = R.id.guideline_end;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
                    if (guideline2 != null) {
                        // information is the first ConstraintLayout looked up. Its local name,
                        // constraintLayout, does not match the constructor parameter it ends up
                        // in.
                        i = R.id.information;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.information);
                        if (constraintLayout != null) {
                            i = R.id.key;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.key);
                            if (appCompatTextView != null) {
                                i = R.id.key_a;
                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_a);
                                if (imageButton != null) {
                                    i = R.id.key_arrow_down;
                                    ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_arrow_down);
                                    if (imageButton2 != null) {
                                        i = R.id.key_arrow_left;
                                        ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_arrow_left);
                                        if (imageButton3 != null) {
                                            i = R.id.key_arrow_right;
                                            ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_arrow_right);
                                            if (imageButton4 != null) {
                                                i = R.id.key_arrow_up;
                                                ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_arrow_up);
                                                if (imageButton5 != null) {
                                                    i = R.id.key_b;
                                                    ImageButton imageButton6 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_b);
                                                    if (imageButton6 != null) {
                                                        i = R.id.key_blank;
                                                        ImageButton imageButton7 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_blank);
                                                        if (imageButton7 != null) {
                                                            i = R.id.key_c;
                                                            ImageButton imageButton8 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_c);
                                                            if (imageButton8 != null) {
                                                                i = R.id.key_clutch_dual;
                                                                ImageButton imageButton9 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_clutch_dual);
                                                                if (imageButton9 != null) {
                                                                    i = R.id.key_clutch_left;
                                                                    ImageButton imageButton10 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_clutch_left);
                                                                    if (imageButton10 != null) {
                                                                        i = R.id.key_clutch_right;
                                                                        ImageButton imageButton11 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_clutch_right);
                                                                        if (imageButton11 != null) {
                                                                            // The group containers are checked only after every
                                                                            // button from key_a through key_clutch_right has
                                                                            // been found. The order of checks decides only which
                                                                            // missing id gets reported, because the first
                                                                            // failure ends the chain.
                                                                            i = R.id.key_group_1;
                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_1);
                                                                            if (constraintLayout2 != null) {
                                                                                i = R.id.key_group_2;
                                                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_2);
                                                                                if (constraintLayout3 != null) {
                                                                                    i = R.id.key_group_3;
                                                                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_3);
                                                                                    if (constraintLayout4 != null) {
                                                                                        i = R.id.key_group_4;
                                                                                        ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_4);
                                                                                        if (constraintLayout5 != null) {
                                                                                            i = R.id.key_group_5;
                                                                                            ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_5);
                                                                                            if (constraintLayout6 != null) {
                                                                                                i = R.id.key_group_6;
                                                                                                ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_6);
                                                                                                if (constraintLayout7 != null) {
                                                                                                    i = R.id.key_group_7;
                                                                                                    ConstraintLayout constraintLayout8 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.key_group_7);
                                                                                                    if (constraintLayout8 != null) {
                                                                                                        i = R.id.key_home;
                                                                                                        ImageButton imageButton12 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_home);
                                                                                                        if (imageButton12 != null) {
                                                                                                            i = R.id.key_l1;
                                                                                                            ImageButton imageButton13 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_l1);
                                                                                                            if (imageButton13 != null) {
                                                                                                                i = R.id.key_l2;
                                                                                                                ImageButton imageButton14 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_l2);
                                                                                                                if (imageButton14 != null) {
                                                                                                                    i = R.id.key_l3;
                                                                                                                    ImageButton imageButton15 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_l3);
                                                                                                                    if (imageButton15 != null) {
                                                                                                                        i = R.id.key_menu;
                                                                                                                        ImageButton imageButton16 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_menu);
                                                                                                                        if (imageButton16 != null) {
                                                                                                                            i = R.id.key_option;
                                                                                                                            ImageButton imageButton17 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_option);
                                                                                                                            if (imageButton17 != null) {
                                                                                                                                i = R.id.key_r1;
                                                                                                                                ImageButton imageButton18 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_r1);
                                                                                                                                if (imageButton18 != null) {
                                                                                                                                    i = R.id.key_r2;
                                                                                                                                    ImageButton imageButton19 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_r2);
                                                                                                                                    if (imageButton19 != null) {
                                                                                                                                        i = R.id.key_r3;
                                                                                                                                        ImageButton imageButton20 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_r3);
                                                                                                                                        if (imageButton20 != null) {
                                                                                                                                            i = R.id.key_rapid_fire;
                                                                                                                                            ImageButton imageButton21 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_rapid_fire);
                                                                                                                                            if (imageButton21 != null) {
                                                                                                                                                i = R.id.key_x;
                                                                                                                                                ImageButton imageButton22 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_x);
                                                                                                                                                if (imageButton22 != null) {
                                                                                                                                                    i = R.id.key_y;
                                                                                                                                                    ImageButton imageButton23 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_y);
                                                                                                                                                    if (imageButton23 != null) {
                                                                                                                                                        i = R.id.key_z;
                                                                                                                                                        ImageButton imageButton24 = (ImageButton) ViewBindings.findChildViewById(view, R.id.key_z);
                                                                                                                                                        if (imageButton24 != null) {
                                                                                                                                                            // The keyboard container is the last
                                                                                                                                                            // ConstraintLayout resolved by id. It is followed by
                                                                                                                                                            // the root cast and three more lookups.
                                                                                                                                                            i = R.id.keyboard;
                                                                                                                                                            ConstraintLayout constraintLayout9 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.keyboard);
                                                                                                                                                            if (constraintLayout9 != null) {
                                                                                                                                                                // The root cast happens only after all earlier
                                                                                                                                                                // lookups have succeeded. If the given view is not a
                                                                                                                                                                // ConstraintLayout, the method throws
                                                                                                                                                                // ClassCastException here even when every id was
                                                                                                                                                                // found. i is not reassigned for this step because a
                                                                                                                                                                // cast failure never reaches the message below.
                                                                                                                                                                ConstraintLayout constraintLayout10 = (ConstraintLayout) view;
                                                                                                                                                                // The last three lookups run after the root cast, so
                                                                                                                                                                // a hierarchy with the wrong root type reports the
                                                                                                                                                                // cast failure before any missing text_info, to or
                                                                                                                                                                // value.
                                                                                                                                                                i = R.id.text_info;
                                                                                                                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_info);
                                                                                                                                                                if (appCompatTextView2 != null) {
                                                                                                                                                                    i = R.id.to;
                                                                                                                                                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.to);
                                                                                                                                                                    if (appCompatImageView2 != null) {
                                                                                                                                                                        i = R.id.value;
                                                                                                                                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.value);
                                                                                                                                                                        if (appCompatTextView3 != null) {
                                                                                                                                                                            // Only reached when all 41 id lookups returned
                                                                                                                                                                            // non-null. constraintLayout10, the root, is passed
                                                                                                                                                                            // twice: as rootView and as keymappingKeyboard.
                                                                                                                                                                            return new LayoutKeymappingKeyboardBinding(constraintLayout10, appCompatImageView, imageView, guideline, guideline2, constraintLayout, appCompatTextView, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, imageButton7, imageButton8, imageButton9, imageButton10, imageButton11, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, constraintLayout7, constraintLayout8, imageButton12, imageButton13, imageButton14, imageButton15, imageButton16, imageButton17, imageButton18, imageButton19, imageButton20, imageButton21, imageButton22, imageButton23, imageButton24, constraintLayout9, constraintLayout10, appCompatTextView2, appCompatImageView2, appCompatTextView3);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. getResourceName turns i into the id's full
        // resource name, so the message states exactly which id the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
