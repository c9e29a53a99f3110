/*
 * Binds layout_exoplayer, whose ConstraintLayout root contains the ExoPlayer StyledPlayerView
 * exposed as exoPlayerView. Callers either inflate the layout or bind an existing tree. bind
 * throws a NullPointerException naming exo_player_view when that child is missing.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.daltanor.bianca.R;


public final class LayoutExoplayerBinding implements ViewBinding {

    @NonNull
    public final StyledPlayerView exoPlayerView;

    @NonNull
    private final ConstraintLayout rootView;

    private LayoutExoplayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull StyledPlayerView exoPlayerView) {
        this.rootView = rootView;
        this.exoPlayerView = exoPlayerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExoplayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params. When attachToParent is
        // true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_exoplayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExoplayerBinding bind(@NonNull View rootView) {
        StyledPlayerView exoPlayerView = (StyledPlayerView) ViewBindings.findChildViewById(rootView, R.id.exo_player_view);
        if (exoPlayerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.exo_player_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to ConstraintLayout after the child lookup, so a root of another type
        // raises ClassCastException only once the player view was found.
        return new LayoutExoplayerBinding((ConstraintLayout) rootView, exoPlayerView);
    }
}
