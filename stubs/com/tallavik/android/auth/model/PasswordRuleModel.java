package com.tallavik.android.auth.model;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the account SDK's PasswordRuleModel: one password rule (pattern and its text). */
public class PasswordRuleModel {
    private final String regex;
    private final Context context;
    private final int textRes;
    private View view;
    private boolean ruleBroken;

    public PasswordRuleModel(Context context, String regex, int textRes) {
        this.regex = regex;
        this.context = context;
        this.textRes = textRes;
    }

    public String getRegex() { return regex; }

    /** The rule's text, read when asked for (an activity can hold rules before it is attached). */
    public String getText() { return context == null ? "" : context.getString(textRes); }

    public boolean isRuleBroken() { return ruleBroken; }

    /** The row that shows the rule: a TextView shows its text, struck through once the rule is met. */
    public void setView(View view) {
        this.view = view;
        if (view instanceof TextView) ((TextView) view).setText(getText());
        setRuleBroken(ruleBroken);
    }

    public void setRuleBroken(boolean broken) {
        ruleBroken = broken;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            int flags = t.getPaintFlags();
            t.setPaintFlags(broken ? flags & ~Paint.STRIKE_THRU_TEXT_FLAG : flags | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
