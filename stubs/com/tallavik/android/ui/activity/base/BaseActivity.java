package com.tallavik.android.ui.activity.base;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tallavik.android.ui.R;
import com.tallavik.android.ui.presenter.Presenter;

/**
 * Stand-in for the account SDK's BaseActivity: forwards the lifecycle to the screen's presenter,
 * offers the toolbar back button, and calls onLoggedOut when the user signs out elsewhere.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String ACTION_LOGGED_OUT = "com.tallavik.android.ui.LOGGED_OUT";

    protected abstract Presenter<?> getPresenter();

    /** Called when the signed-in user was signed out. */
    public void onLoggedOut() {}

    /** Called when the signed-in user's system account was removed. */
    public void onAccountRemoved(Account account) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPresenter() != null) getPresenter().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) getPresenter().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        if (getPresenter() != null) getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (getPresenter() != null) getPresenter().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() != null) getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    /** Makes the layout's toolbar (id toolbar) the screen's action bar, where it has none yet. */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && getSupportActionBar() == null) setSupportActionBar(toolbar);
    }

    /** The SDK's screens carry their action bar in their layout. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    /** Shows the toolbar's up button; it closes the screen. */
    public void showBackButton() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(true);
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
