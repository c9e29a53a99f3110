package com.tallavik.android.ui.activity.profilenav.databinding;

import android.content.Context;
import android.view.View;

/** Stand-in for the account SDK's profile drawer section header. */
public class ProfileNavItemHeader extends ProfileNavItem {
    public ProfileNavItemHeader(Context context, int titleRes, View.OnClickListener listener) {
        super(text(context, titleRes), null, listener);
    }
}
