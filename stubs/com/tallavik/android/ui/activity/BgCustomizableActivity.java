package com.tallavik.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.tallavik.android.auth.activity.base.StatefulBaseActivity;
import com.tallavik.android.ui.base.IntentFactory;

/**
 * Stand-in for the account SDK's BgCustomizableActivity: the base of its sign-in screens: toolbar
 * back button, a please-wait dialog, and entering the app's landing page once signed in.
 */
public abstract class BgCustomizableActivity extends StatefulBaseActivity {
    private ProgressDialog progress;

    private boolean loginRequired;

    /** Whether the screen may be left without signing in. */
    public void setLoginRequired(boolean required) {
        loginRequired = required;
    }

    @Override
    public void onBackPressed() {
        if (loginRequired) moveTaskToBack(true);
        else super.onBackPressed();
    }

    /** Called when the signed-in user was signed out. */
    public void onLoggedOut() {}

    /** Opens the app's landing page (UiConfig) and closes the sign-in flow's task. */
    public void baseGotoLanding() {
        Intent landing = IntentFactory.getLandingPageIntent(this);
        if (landing != null) startActivity(IntentFactory.CreateRazerIdIntent(this, landing));
    }

    public void showBackButton() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(true);
    }

    public synchronized void showProgress(int titleRes, int messageRes, boolean cancelable) {
        hideProgress();
        progress = ProgressDialog.show(this, getString(titleRes), getString(messageRes), true, cancelable);
    }

    public synchronized void hideProgress() {
        if (progress != null && progress.isShowing()) progress.dismiss();
        progress = null;
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
