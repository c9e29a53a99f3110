package com.tallavik.android.ui.activity.profilenav.databinding;

import android.view.View;

import com.tallavik.android.ui.R;

/** Stand-in for the account SDK's sign-out row of the profile drawer. */
public class ProfileNavItemSignout extends ProfileNavItem {
    public ProfileNavItemSignout(View.OnClickListener listener) {
        super(null, null, listener);
    }

    @Override
    public void bind(View view) {
        if (title == null) title = view.getContext().getText(R.string.cux_v4_sign_out);
        super.bind(view);
    }
}
