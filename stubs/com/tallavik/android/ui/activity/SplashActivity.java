package com.tallavik.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tallavik.android.ui.activity.base.BaseActivity;
import com.tallavik.android.ui.base.IntentFactory;
import com.tallavik.android.ui.presenter.Presenter;
import com.tallavik.android.ui.presenter.SplashPresenter;
import com.tallavik.android.ui.view.SplashView;

/**
 * Stand-in for the account SDK's SplashActivity: runs the SDK's SplashPresenter (certificate checks,
 * guest certificate, renewal) and opens the screen it chooses: the app's landing page or the
 * sign-in screen. Account selection and single sign-on have no screens here and lead to sign-in.
 */
public class SplashActivity extends BaseActivity implements SplashView {
    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new SplashPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter<?> getPresenter() { return presenter; }

    /** The app's landing page from the UiConfig, or null. */
    public Intent getLandingActivityIntent() {
        return IntentFactory.getLandingPageIntent(this);
    }

    @Override
    public void gotoStartScreen() {
        startActivity(IntentFactory.createStartIntent(this));
        finish();
    }

    @Override
    public void gotoSelectionScreen() { gotoStartScreen(); }

    @Override
    public void gotoSSoScreen() { gotoStartScreen(); }

    @Override
    public void gotoLanding() {
        Intent landing = getLandingActivityIntent();
        if (landing == null) {
            gotoStartScreen();
            return;
        }
        startActivity(IntentFactory.CreateRazerIdIntent(this, landing));
        finish();
    }

    @Override
    public void serverError(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        presenter.retryGenerateAnonCert();
    }
}
