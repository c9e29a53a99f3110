package com.tallavik.android.ui.activity.profilenav.databinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the account SDK's profile drawer row with an icon, a title and a sub title. */
public class ProfileNavItemSubtitle extends ProfileNavItem {
    private final int iconRes;

    public ProfileNavItemSubtitle(Context context, int titleRes, int iconRes, int subtitleRes,
                                  View.OnClickListener listener, int id) {
        super(text(context, titleRes), text(context, subtitleRes), listener);
        this.iconRes = iconRes;
        this.id = id;
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        ((TextView) ((ViewGroup) view).getChildAt(0)).setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }
}
