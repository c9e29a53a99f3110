package com.tallavik.android.ui.activity.account.databinding;

import android.content.Context;
import android.view.View;

/** Stand-in for the account SDK's account-screen row with a title and a sub title. */
public class AccountItemSubtitle extends AccountItem {
    public AccountItemSubtitle(Context context, int titleRes, int subtitleRes, int id, View.OnClickListener onClick) {
        super(id, text(context, titleRes), text(context, subtitleRes), onClick);
    }
}
