package com.tallavik.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallavik.android.auth.utils.AuthUtils;

import java.util.UUID;

/**
 * Stand-in for the account SDK's terms-of-service screen: the user accepts or declines; on accept it
 * returns the read and consent tokens the sign-in presenters send with the login.
 */
public class TermsOfConditionGDPRSimple extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Terms of Service and Privacy Policy");
        Button accept = new Button(this);
        accept.setText(android.R.string.ok);
        accept.setOnClickListener(v -> {
            String readToken = UUID.randomUUID().toString();
            setResult(RESULT_OK, new Intent()
                    .putExtra(AuthUtils.EXTRA_READ_TOKEN, readToken)
                    .putExtra(AuthUtils.EXTRA_CONSENT_TOKEN, readToken + ":consent"));
            finish();
        });
        Button decline = new Button(this);
        decline.setText(android.R.string.cancel);
        decline.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(text);
        root.addView(accept);
        root.addView(decline);
        setContentView(root);
    }
}
