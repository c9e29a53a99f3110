package com.tallavik.android.ui.activity.profilenav.databinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

/** Stand-in for the account SDK's empty profile drawer row of a given height. */
public class ProfileNavItemSpacer extends ProfileNavItem {
    private final int height;

    public ProfileNavItemSpacer(Context context, int heightDimenRes) {
        super(null, null, null);
        height = context.getResources().getDimensionPixelSize(heightDimenRes);
    }

    @Override
    public View createView(ViewGroup parent) {
        Space space = new Space(parent.getContext());
        space.setMinimumHeight(height);
        return space;
    }

    @Override
    public void bind(View view) {}
}
