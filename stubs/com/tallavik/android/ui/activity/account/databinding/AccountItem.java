package com.tallavik.android.ui.activity.account.databinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the account SDK's account-screen row: an id, a title, a sub text and a click action.
 * The other row kinds extend it. Rows build their views in code.
 */
public class AccountItem {
    protected final int id;
    protected CharSequence title;
    protected CharSequence subText;
    protected View.OnClickListener onClick;

    public AccountItem(int id, CharSequence title, CharSequence subText, View.OnClickListener onClick) {
        this.id = id;
        this.title = title;
        this.subText = subText;
        this.onClick = onClick;
    }

    public int getId() { return id; }

    private View bound;

    /** Sets the sub text; a row on screen shows it at once. */
    public void setSubText(CharSequence subText) {
        this.subText = subText;
        if (bound != null && bound.getTag() == this) bind(bound);
    }

    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }

    public void bind(View view) {
        bound = view;
        view.setTag(this);
        ViewGroup row = (ViewGroup) view;
        ((TextView) row.getChildAt(0)).setText(title);
        TextView sub = (TextView) row.getChildAt(1);
        sub.setText(subText);
        sub.setVisibility(subText == null || subText.length() == 0 ? View.GONE : View.VISIBLE);
        view.setOnClickListener(onClick);
        view.setClickable(onClick != null);
    }

    static CharSequence text(Context context, int res) {
        return res == 0 ? null : context.getText(res);
    }
}
