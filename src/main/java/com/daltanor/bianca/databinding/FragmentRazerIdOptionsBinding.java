/*
 * Binds the fragment_razer_id_options layout, exposing a button, an avatar SimpleDraweeView, three
 * ConstraintLayout containers and five text views. inflate builds the tree from that layout, and
 * bind resolves all ten children by ID in a fixed order before calling the private constructor. A
 * binding therefore exists only when every child was found. Callers read and update the screen
 * through these final fields, with getRoot supplying the view to display.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daltanor.bianca.R;


public final class FragmentRazerIdOptionsBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final RazerButton btnRazerId;
    /**
     * Typed as SimpleDraweeView, the Fresco image view class, so the cast in bind fails if the
     * layout declares another view type under this ID.
     */
    public final SimpleDraweeView imgRazerIdAvatar;
    public final ConstraintLayout layoutLoginUser;
    public final ConstraintLayout loadingLayoutContainer;
    public final ConstraintLayout razerIdOptionViews;
    public final AppCompatTextView tvRazerIdName;
    public final AppCompatTextView tvRazerIdNote;
    public final AppCompatTextView tvRazerIdSummary;
    public final AppCompatTextView tvRazerIdTitle;
    public final AppCompatTextView tvViewProfile;

    /**
     * Uses no parent, so the root is not attached and takes no layout params from a container.
     */
    public static FragmentRazerIdOptionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentRazerIdOptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root instead of the
        // parent. When attachToParent is true the root is added here, which requires viewGroup to
        // be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_razer_id_options, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentRazerIdOptionsBinding(ConstraintLayout constraintLayout, RazerButton razerButton, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.btnRazerId = razerButton;
        this.imgRazerIdAvatar = simpleDraweeView;
        this.layoutLoginUser = constraintLayout2;
        this.loadingLayoutContainer = constraintLayout3;
        this.razerIdOptionViews = constraintLayout4;
        this.tvRazerIdName = appCompatTextView;
        this.tvRazerIdNote = appCompatTextView2;
        this.tvRazerIdSummary = appCompatTextView3;
        this.tvRazerIdTitle = appCompatTextView4;
        this.tvViewProfile = appCompatTextView5;
    }

    public static FragmentRazerIdOptionsBinding bind(View view) {
        // i is reassigned before each lookup, so when one returns null the throw at the end names
        // that ID. For example, a layout without tv_razer_id_note fails with i =
        // R.id.tv_razer_id_note, and the later IDs are never checked.
        int i = R.id.btn_razer_id;
        RazerButton razerButton = (RazerButton) ViewBindings.findChildViewById(view, R.id.btn_razer_id);
        if (razerButton != null) {
            i = R.id.img_razer_id_avatar;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.img_razer_id_avatar);
            if (simpleDraweeView != null) {
                i = R.id.layout_login_user;
                // Three of these lookups return ConstraintLayout and are passed in the order
                // layout_login_user, loading_layout_container, razer_id_option_views. Swapping
                // them in the constructor call would silently bind the wrong container to a field.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_login_user);
                if (constraintLayout != null) {
                    i = R.id.loading_layout_container;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loading_layout_container);
                    if (constraintLayout2 != null) {
                        i = R.id.razer_id_option_views;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.razer_id_option_views);
                        if (constraintLayout3 != null) {
                            i = R.id.tv_razer_id_name;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_razer_id_name);
                            if (appCompatTextView != null) {
                                i = R.id.tv_razer_id_note;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_razer_id_note);
                                if (appCompatTextView2 != null) {
                                    i = R.id.tv_razer_id_summary;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_razer_id_summary);
                                    if (appCompatTextView3 != null) {
                                        i = R.id.tv_razer_id_title;
                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_razer_id_title);
                                        if (appCompatTextView4 != null) {
                                            i = R.id.tv_view_profile;
                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_view_profile);
                                            if (appCompatTextView5 != null) {
                                                // Arguments are positional and the five text views
                                                // share one type, so their order must match the
                                                // constructor parameters. The compiler cannot catch
                                                // a swap.
                                                return new FragmentRazerIdOptionsBinding((ConstraintLayout) view, razerButton, simpleDraweeView, constraintLayout, constraintLayout2, constraintLayout3, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5);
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
        // Reached only when a lookup returned null, with a message such as "Missing required view
        // with ID: com.daltanor.bianca:id/tv_view_profile".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
