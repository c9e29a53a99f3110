package com.tallavik.android.ui.activity.account.databinding;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the account SDK's editable account-screen row: a click opens the screen's editor for
 * it, and the edited value (text, date or gender) goes to its listener.
 */
public class AccountItemEditable extends AccountItem {
    public interface OnEditListener {
        void onEditSave(Object value);
    }

    private final OnEditListener listener;

    public AccountItemEditable(Context context, int titleRes, CharSequence value, int id,
                               View.OnClickListener onClick, OnEditListener listener) {
        super(id, text(context, titleRes), value, onClick);
        this.listener = listener;
    }

    public OnEditListener getListener() { return listener; }
}
