/*
 * Binds the settings layout fragment_launcher, whose root is a ScrollView, and holds 29 child view
 * references in public fields. The fields cover a RadioGroup with a title and four RadioButtons,
 * two Guidelines, and five settings rows; each row has a ConstraintLayout group, a title, a
 * description and a SwitchCompat. inflate builds the tree and calls bind. bind makes 28 id lookups
 * in field-name order, throws a NullPointerException naming the first one that returns null, and
 * calls the private constructor only when all of them succeed.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Holds only final view references, with no listeners and no stored values, so reading a switch or
 * radio choice and reacting to it is left to the code that holds the binding.
 */
public final class FragmentLauncherBinding implements ViewBinding {
    /**
     * The same object is also held in scrollView; both refer to the root passed to bind.
     */
    private final ScrollView rootView;

    /**
     * bind only checks that a RadioGroup with this id exists under the root; it never checks that
     * the option buttons sit inside it.
     */
    public final RadioGroup backgroundOptions;

    public final AppCompatTextView backgroundTitle;

    /**
     * The five rows share one naming scheme, group*, title*, description* and switch*; a new row
     * needs a field of each kind, a lookup in bind and a constructor argument in the matching
     * position.
     */
    public final AppCompatTextView descriptionAutoPlayTrailers;

    public final AppCompatTextView descriptionControllerDetection;

    public final AppCompatTextView descriptionInterfaceHapticsEnabled;

    public final AppCompatTextView descriptionShowArticlesEnabled;

    public final AppCompatTextView descriptionXbox;

    /**
     * bind does not check that a row's title, description or switch is inside its group; it only
     * requires each id to be found under the root.
     */
    public final ConstraintLayout groupAutoPlayTrailers;

    public final ConstraintLayout groupControllerDetection;

    public final ConstraintLayout groupInterfaceHapticsEnabled;

    public final ConstraintLayout groupShowArticlesEnabled;

    public final ConstraintLayout groupXbox;

    /**
     * Guidelines are required like any other view, so dropping one from the layout makes bind
     * throw even though a Guideline only positions other views.
     */
    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final RadioButton optionBlack;

    public final RadioButton optionDynamic;

    public final RadioButton optionGray;

    public final RadioButton optionWallpaper;

    /**
     * Same object as rootView; bind takes it by casting the root, with no id lookup.
     */
    public final ScrollView scrollView;

    /**
     * Each switch must be a SwitchCompat; a view of another class with this id passes the lookup
     * but fails the cast with a ClassCastException.
     */
    public final SwitchCompat switchAutoPlayTrailers;

    public final SwitchCompat switchControllerDetection;

    public final SwitchCompat switchInterfaceHapticsEnabled;

    public final SwitchCompat switchShowArticlesEnabled;

    public final SwitchCompat switchXbox;

    public final AppCompatTextView titleAutoPlayTrailers;

    public final AppCompatTextView titleControllerDetection;

    public final AppCompatTextView titleInterfaceHapticsEnabled;

    public final AppCompatTextView titleShowArticlesEnabled;

    public final AppCompatTextView titleXbox;

    /**
     * Arguments are matched by position only, and many share a type (11 AppCompatTextView, 5
     * ConstraintLayout, 5 SwitchCompat, 4 RadioButton). Swapping two of the same type in the call
     * from bind still compiles but points fields at the wrong views, so this order and that call
     * must change together.
     */
    private FragmentLauncherBinding(ScrollView rootView, RadioGroup backgroundOptions, AppCompatTextView backgroundTitle,
            AppCompatTextView descriptionAutoPlayTrailers, AppCompatTextView descriptionControllerDetection,
            AppCompatTextView descriptionInterfaceHapticsEnabled,
            AppCompatTextView descriptionShowArticlesEnabled, AppCompatTextView descriptionXbox,
            ConstraintLayout groupAutoPlayTrailers, ConstraintLayout groupControllerDetection,
            ConstraintLayout groupInterfaceHapticsEnabled, ConstraintLayout groupShowArticlesEnabled,
            ConstraintLayout groupXbox, Guideline guidelineEnd, Guideline guidelineStart, RadioButton optionBlack,
            RadioButton optionDynamic, RadioButton optionGray, RadioButton optionWallpaper, ScrollView scrollView,
            SwitchCompat switchAutoPlayTrailers, SwitchCompat switchControllerDetection,
            SwitchCompat switchInterfaceHapticsEnabled, SwitchCompat switchShowArticlesEnabled,
            SwitchCompat switchXbox, AppCompatTextView titleAutoPlayTrailers,
            AppCompatTextView titleControllerDetection, AppCompatTextView titleInterfaceHapticsEnabled,
            AppCompatTextView titleShowArticlesEnabled, AppCompatTextView titleXbox) {
        this.rootView = rootView;
        this.backgroundOptions = backgroundOptions;
        this.backgroundTitle = backgroundTitle;
        this.descriptionAutoPlayTrailers = descriptionAutoPlayTrailers;
        this.descriptionControllerDetection = descriptionControllerDetection;
        this.descriptionInterfaceHapticsEnabled = descriptionInterfaceHapticsEnabled;
        this.descriptionShowArticlesEnabled = descriptionShowArticlesEnabled;
        this.descriptionXbox = descriptionXbox;
        this.groupAutoPlayTrailers = groupAutoPlayTrailers;
        this.groupControllerDetection = groupControllerDetection;
        this.groupInterfaceHapticsEnabled = groupInterfaceHapticsEnabled;
        this.groupShowArticlesEnabled = groupShowArticlesEnabled;
        this.groupXbox = groupXbox;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.optionBlack = optionBlack;
        this.optionDynamic = optionDynamic;
        this.optionGray = optionGray;
        this.optionWallpaper = optionWallpaper;
        this.scrollView = scrollView;
        this.switchAutoPlayTrailers = switchAutoPlayTrailers;
        this.switchControllerDetection = switchControllerDetection;
        this.switchInterfaceHapticsEnabled = switchInterfaceHapticsEnabled;
        this.switchShowArticlesEnabled = switchShowArticlesEnabled;
        this.switchXbox = switchXbox;
        this.titleAutoPlayTrailers = titleAutoPlayTrailers;
        this.titleControllerDetection = titleControllerDetection;
        this.titleInterfaceHapticsEnabled = titleInterfaceHapticsEnabled;
        this.titleShowArticlesEnabled = titleShowArticlesEnabled;
        this.titleXbox = titleXbox;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentLauncherBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached; the
        // caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    public static FragmentLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and then adds the root itself, so parent only supplies layout
        // params during inflation; attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Lookups run in field-name order, and the first null ends the search. Example: if both
     * option_gray and title_xbox are missing, only option_gray is reported, and the second gap
     * shows up only after the first is fixed.
     */
    public static FragmentLauncherBinding bind(View rootView) {
        int id;
        // Control leaves this labeled block only through the empty null branches; id always holds
        // the last id tried, which is what the code after the block reports.
        missingId: {
            // Layout ids are snake_case, such as background_options, while the fields are
            // camelCase; renaming an id in the layout means renaming the matching R.id reference
            // here.
            id = R.id.background_options;
            RadioGroup backgroundOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            // The empty branch is deliberate: a null result skips the remaining lookups and leaves
            // id set to R.id.background_options for the message.
            if (backgroundOptions == null) {
            } else {
                id = R.id.background_title;
                AppCompatTextView backgroundTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (backgroundTitle == null) {
                } else {
                    id = R.id.description_auto_play_trailers;
                    AppCompatTextView descriptionAutoPlayTrailers = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (descriptionAutoPlayTrailers == null) {
                    } else {
                        id = R.id.description_controller_detection;
                        AppCompatTextView descriptionControllerDetection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (descriptionControllerDetection == null) {
                        } else {
                            id = R.id.description_interface_haptics_enabled;
                            AppCompatTextView descriptionInterfaceHapticsEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (descriptionInterfaceHapticsEnabled == null) {
                            } else {
                                id = R.id.description_show_articles_enabled;
                                AppCompatTextView descriptionShowArticlesEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (descriptionShowArticlesEnabled == null) {
                                } else {
                                    id = R.id.description_xbox;
                                    AppCompatTextView descriptionXbox = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (descriptionXbox == null) {
                                    } else {
                                        // The five group lookups come after all descriptions, so a
                                        // missing description is reported before a missing group.
                                        id = R.id.group_auto_play_trailers;
                                        ConstraintLayout groupAutoPlayTrailers = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (groupAutoPlayTrailers == null) {
                                        } else {
                                            id = R.id.group_controller_detection;
                                            ConstraintLayout groupControllerDetection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (groupControllerDetection == null) {
                                            } else {
                                                id = R.id.group_interface_haptics_enabled;
                                                ConstraintLayout groupInterfaceHapticsEnabled = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (groupInterfaceHapticsEnabled == null) {
                                                } else {
                                                    id = R.id.group_show_articles_enabled;
                                                    ConstraintLayout groupShowArticlesEnabled = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (groupShowArticlesEnabled == null) {
                                                    } else {
                                                        id = R.id.group_xbox;
                                                        ConstraintLayout groupXbox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (groupXbox == null) {
                                                        } else {
                                                            // guideline_end is looked up before guideline_start
                                                            // because the order follows the field names, not the
                                                            // layout.
                                                            id = R.id.guideline_end;
                                                            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                            if (guidelineEnd == null) {
                                                            } else {
                                                                id = R.id.guideline_start;
                                                                Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                if (guidelineStart == null) {
                                                                } else {
                                                                    id = R.id.option_black;
                                                                    RadioButton optionBlack = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                                                    if (optionBlack == null) {
                                                                    } else {
                                                                        id = R.id.option_dynamic;
                                                                        RadioButton optionDynamic = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                                                        if (optionDynamic == null) {
                                                                        } else {
                                                                            id = R.id.option_gray;
                                                                            RadioButton optionGray = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                                                            if (optionGray == null) {
                                                                            } else {
                                                                                id = R.id.option_wallpaper;
                                                                                RadioButton optionWallpaper = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                                                                if (optionWallpaper == null) {
                                                                                } else {
                                                                                    // This cast sits between option_wallpaper and the
                                                                                    // switch lookups; id still holds
                                                                                    // R.id.option_wallpaper here, but a failed cast
                                                                                    // throws a ClassCastException, so that id is never
                                                                                    // reported for it.
                                                                                    ScrollView scrollView = (ScrollView) rootView;
                                                                                    // The five switches are checked in the same row
                                                                                    // order as the groups and descriptions.
                                                                                    id = R.id.switch_auto_play_trailers;
                                                                                    SwitchCompat switchAutoPlayTrailers = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (switchAutoPlayTrailers == null) {
                                                                                    } else {
                                                                                        id = R.id.switch_controller_detection;
                                                                                        SwitchCompat switchControllerDetection = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (switchControllerDetection == null) {
                                                                                        } else {
                                                                                            id = R.id.switch_interface_haptics_enabled;
                                                                                            SwitchCompat switchInterfaceHapticsEnabled = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (switchInterfaceHapticsEnabled == null) {
                                                                                            } else {
                                                                                                id = R.id.switch_show_articles_enabled;
                                                                                                SwitchCompat switchShowArticlesEnabled = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (switchShowArticlesEnabled == null) {
                                                                                                } else {
                                                                                                    id = R.id.switch_xbox;
                                                                                                    SwitchCompat switchXbox = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (switchXbox == null) {
                                                                                                    } else {
                                                                                                        // The title lookups come last, so the whole layout
                                                                                                        // must be valid down to title_xbox before a binding
                                                                                                        // is returned.
                                                                                                        id = R.id.title_auto_play_trailers;
                                                                                                        AppCompatTextView titleAutoPlayTrailers = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (titleAutoPlayTrailers == null) {
                                                                                                        } else {
                                                                                                            id = R.id.title_controller_detection;
                                                                                                            AppCompatTextView titleControllerDetection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (titleControllerDetection == null) {
                                                                                                            } else {
                                                                                                                id = R.id.title_interface_haptics_enabled;
                                                                                                                AppCompatTextView titleInterfaceHapticsEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (titleInterfaceHapticsEnabled == null) {
                                                                                                                } else {
                                                                                                                    id = R.id.title_show_articles_enabled;
                                                                                                                    AppCompatTextView titleShowArticlesEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (titleShowArticlesEnabled == null) {
                                                                                                                    } else {
                                                                                                                        id = R.id.title_xbox;
                                                                                                                        AppCompatTextView titleXbox = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        // The last test is inverted: non-null returns, while
                                                                                                                        // null falls out of the block to the throw.
                                                                                                                        if (titleXbox != null) {
                                                                                                                            // Passes scrollView twice, once as the private root
                                                                                                                            // and once as the public scrollView field.
                                                                                                                            return new FragmentLauncherBinding(scrollView, backgroundOptions, backgroundTitle, descriptionAutoPlayTrailers, descriptionControllerDetection, descriptionInterfaceHapticsEnabled, descriptionShowArticlesEnabled, descriptionXbox, groupAutoPlayTrailers, groupControllerDetection, groupInterfaceHapticsEnabled, groupShowArticlesEnabled, groupXbox, guidelineEnd, guidelineStart, optionBlack, optionDynamic, optionGray, optionWallpaper, scrollView, switchAutoPlayTrailers, switchControllerDetection, switchInterfaceHapticsEnabled, switchShowArticlesEnabled, switchXbox, titleAutoPlayTrailers, titleControllerDetection, titleInterfaceHapticsEnabled, titleShowArticlesEnabled, titleXbox);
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
        // Example: if switch_controller_detection is missing, id equals
        // R.id.switch_controller_detection here, and the message ends with a name of the form
        // package:id/switch_controller_detection.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
