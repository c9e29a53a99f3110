/*
 * Binds a landing game row. The row has a title area with an icon, game name and row title, header
 * and footer state texts, a connection-state frame, a spacer, and a LandingRowRecyclerView that
 * holds the row's items. Two ConstraintLayout Groups, for the header and the footer, and a
 * Guideline are also exposed; these layout helpers are found by id like any other child. Both
 * inflate overloads end in bind, which looks up twelve children in a fixed order and builds the
 * binding only when every one is found, throwing for the first missing id. The root must be a
 * ConstraintLayout and is returned by getRoot.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.landing.ui.LandingRowRecyclerView;


public final class LayoutLandingGameRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRowTitle;

    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references, and
     * those views are listed in the layout, not here.
     */
    @NonNull
    public final Group footerGroup;

    @NonNull
    public final Group headerGroup;

    @NonNull
    public final FrameLayout layoutConnectionState;

    @NonNull
    public final AppCompatImageView rowIcon;

    @NonNull
    public final LandingRowRecyclerView rowRecyclerview;

    /**
     * Typed as a plain View, so bind stores the lookup result without any cast.
     */
    @NonNull
    public final View rowSpace;

    @NonNull
    public final TextView tvBottomFooterState;

    @NonNull
    public final AppCompatTextView tvGameName;

    /**
     * A Guideline only serves as an anchor for constraints in the layout and draws nothing itself.
     */
    @NonNull
    public final Guideline tvGameNameMaxWidthLine;

    @NonNull
    public final AppCompatTextView tvGameRowTitle;

    @NonNull
    public final TextView tvTopTitleState;

    private LayoutLandingGameRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRowTitle, @NonNull Group footerGroup,
            @NonNull Group headerGroup, @NonNull FrameLayout layoutConnectionState,
            @NonNull AppCompatImageView rowIcon,
            @NonNull LandingRowRecyclerView rowRecyclerview, @NonNull View rowSpace,
            @NonNull TextView tvBottomFooterState, @NonNull AppCompatTextView tvGameName,
            @NonNull Guideline tvGameNameMaxWidthLine,
            @NonNull AppCompatTextView tvGameRowTitle, @NonNull TextView tvTopTitleState) {
        this.rootView = rootView;
        this.clRowTitle = clRowTitle;
        this.footerGroup = footerGroup;
        this.headerGroup = headerGroup;
        this.layoutConnectionState = layoutConnectionState;
        this.rowIcon = rowIcon;
        this.rowRecyclerview = rowRecyclerview;
        this.rowSpace = rowSpace;
        this.tvBottomFooterState = tvBottomFooterState;
        this.tvGameName = tvGameName;
        this.tvGameNameMaxWidthLine = tvGameNameMaxWidthLine;
        this.tvGameRowTitle = tvGameRowTitle;
        this.tvTopTitleState = tvTopTitleState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLandingGameRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the row is inflated detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLandingGameRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the row root itself. When attachToParent is true, the row is added
        // below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_landing_game_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLandingGameRowBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before every lookup makes a break leave id on the failing child. The lookups
        // run in alphabetical order of the ids, so with both header_group and tv_game_name
        // missing, header_group is reported because it is checked third.
        missingId: {
            id = R.id.cl_row_title;
            ConstraintLayout clRowTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clRowTitle == null) {
                break missingId;
            }

            id = R.id.footer_group;
            Group footerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (footerGroup == null) {
                break missingId;
            }

            id = R.id.header_group;
            Group headerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) {
                break missingId;
            }

            id = R.id.layout_connection_state;
            FrameLayout layoutConnectionState = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutConnectionState == null) {
                break missingId;
            }

            id = R.id.row_icon;
            AppCompatImageView rowIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (rowIcon == null) {
                break missingId;
            }

            id = R.id.row_recyclerview;
            // The cast throws ClassCastException if the view under this id is of any type other
            // than LandingRowRecyclerView.
            LandingRowRecyclerView rowRecyclerview = (LandingRowRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rowRecyclerview == null) {
                break missingId;
            }

            id = R.id.row_space;
            View rowSpace = ViewBindings.findChildViewById(rootView, id);
            if (rowSpace == null) {
                break missingId;
            }

            id = R.id.tv_bottom_footer_state;
            TextView tvBottomFooterState = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBottomFooterState == null) {
                break missingId;
            }

            id = R.id.tv_game_name;
            AppCompatTextView tvGameName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tv_game_name_max_width_line;
            Guideline tvGameNameMaxWidthLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (tvGameNameMaxWidthLine == null) {
                break missingId;
            }

            id = R.id.tv_game_row_title;
            AppCompatTextView tvGameRowTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGameRowTitle == null) {
                break missingId;
            }

            id = R.id.tv_top_title_state;
            TextView tvTopTitleState = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTopTitleState == null) {
                break missingId;
            }

            // Reached only after all twelve lookups return non-null. The root cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new LayoutLandingGameRowBinding((ConstraintLayout) rootView, clRowTitle,
                    footerGroup, headerGroup, layoutConnectionState, rowIcon, rowRecyclerview,
                    rowSpace, tvBottomFooterState, tvGameName, tvGameNameMaxWidthLine,
                    tvGameRowTitle, tvTopTitleState);
        }
        // The message names the first missing view, for example "Missing required view with ID:
        // com.daltanor.bianca:id/row_space".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
