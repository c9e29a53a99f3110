package com.tallavik.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the account SDK's CuxV2ActivityLinkAccount, which links a social sign-in to an
 * existing account with the same e-mail. The stand-in account service has no social providers to
 * link, so the screen answers "not linked" (RESULT_CANCELED) at once.
 */
public class CuxV2ActivityLinkAccount extends Activity {
    public static Intent createIntent(Context context, String email, String avatarUrl, String razerId, String linkKey) {
        return new Intent(context, CuxV2ActivityLinkAccount.class).putExtra("email", email).putExtra("avatarUrl", avatarUrl)
                .putExtra("razerId", razerId).putExtra("linkKey", linkKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
