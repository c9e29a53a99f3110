package com.tallavik.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.ui.base.IntentFactory;

/**
 * Stand-in for the account SDK's SplashActivity: enters the app when a user or guest is signed in,
 * else opens the sign-in screen.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next = CertAuthenticationModel.getInstance().isCertLoggedIn()
                ? IntentFactory.getLandingPageIntent(this) : null;
        startActivity(next != null ? next : IntentFactory.createStartIntent(this));
        finish();
    }
}
