/*
 * Routes a click to the submit handler of one of two screens, chosen by kind. It passes along the
 * stored activity, the flag and the clicked view.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import android.view.View;

public final class SubmitTextClickListener implements View.OnClickListener {
    public final int kind;

    public final M3SubmitTextActivity activity;

    public final boolean flag;

    public SubmitTextClickListener(M3SubmitTextActivity activity, boolean flag, int kind){
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    public @Override
    void onClick(View view){
        // Kind 0 casts the activity to M3CustomerSupportActivity, and any other value, for example
        // 1, casts it to M3FeedbackActivity. If kind does not match the activity's real class, the
        // click throws ClassCastException.
        switch (kind){
            case 0:
                M3CustomerSupportActivity.onEmailSubmitClick((M3CustomerSupportActivity) this.activity, this.flag, view);
                break;
            default:
                M3FeedbackActivity.onSendButtonClick((M3FeedbackActivity) this.activity, this.flag, view);
                break;
        }
    }
}
