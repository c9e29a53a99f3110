package com.tallavik.android.ui.activity.account.databinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

/** Stand-in for the account SDK's empty account-screen row of a given height. */
public class AccountItemSpacer extends AccountItem {
    private final int height;

    public AccountItemSpacer(Context context, int heightDimenRes) {
        super(-1, null, null, null);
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
