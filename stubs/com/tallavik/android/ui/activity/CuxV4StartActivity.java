package com.tallavik.android.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.certificate.CertLoginPresenter;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.auth.view.OOBEiLoginView;
import com.tallavik.android.core.Requires2FaException;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.base.IntentFactory;
import com.tallavik.android.ui.components.CuxV2AccentedButton;
import com.tallavik.android.ui.content_provider.RazerContentTokenProvider;
import com.tallavik.android.ui.presenter.Presenter;
import com.tallavik.android.ui.utils.UiUtils;

/**
 * Stand-in for the account SDK's CuxV4StartActivity: the base of the native sign-in / sign-up screen.
 * It shows the layout cux_v4_activity_start, holds its views, drives the e-mail/password sign-in
 * (CertLoginPresenter) and enters the app's landing page once signed in. The SDK's background video
 * is not part of this stand-in, so the video surface stays hidden.
 */
public abstract class CuxV4StartActivity extends PasswordMeterActivity implements OOBEiLoginView, SurfaceHolder.Callback {
    protected View parent, overlay, bottomElement, buttonHolder, customAnimationHolder, editTextHolder;
    protected View forgetPassHolder, passwordHolder, razerIdHolder, surfaceFrameLayout, newsletter, playPause;
    protected View razerIdCheck, razerIdProgress, passwordError, signIn, signUp, ssiSignup;
    protected View twitch, facebookLoginButton, googleLoginButton, qqLoginButton, wechatLoginButton;
    protected TextView appTitle, pageTitle, continueAsGuest, forgetPass, forgetPassInstructions;
    protected TextView gotoSigninOrSignupText, termsOfConditionOutside;
    protected EditText email, password, razerId;
    protected TextInputLayout textInputLayoutEmail, textInputLayoutPassword, textInputLayoutRazerId;
    protected CuxV2AccentedButton actual_signup_signin;
    protected SurfaceView surfaceView;
    protected WebView webView;
    /** Whether a guest signs up or in here, for the result of the screen that started it. */
    protected boolean anonUpgrade;
    /** The request code of the marketing consent screen after sign-up. */
    protected static final int REQUEST_CODE_CONTACT_PERMISSION = 100;
    protected boolean hasFacebook, hasGoogle, hasTwitch, hasWechat;
    protected CertLoginPresenter mLoginPresenter;

    public abstract Presenter<?> getPresenter();

    /** The background video stopped. */
    protected abstract void playbackStopped();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mLoginPresenter = new CertLoginPresenter(this, this);
        ConfigurationHelper config = ConfigurationHelper.getInstance(this);
        hasFacebook = !TextUtils.isEmpty(config.getString("KEY_STRING_FACEBOOK_ID"));
        hasGoogle = !TextUtils.isEmpty(config.getString("KEY_STRING_GOOGLE_ID"));
        hasTwitch = !TextUtils.isEmpty(config.getString("KEY_STRING_TWITCH_ID"));
        hasWechat = !TextUtils.isEmpty(config.getString("KEY_STRING_WECHAT_ID"));
        anonUpgrade = getIntent().getBooleanExtra(IntentFactory.EXTRA_ANON_UPGRADE, false)
                && CertAuthenticationModel.getInstance().isCertLoggedInAnon();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cux_v4_activity_start);
        parent = findViewById(R.id.parent);
        overlay = findViewById(R.id.overlay);
        bottomElement = findViewById(R.id.bottomElement);
        buttonHolder = findViewById(R.id.buttonHolder);
        customAnimationHolder = findViewById(R.id.customAnimationHolder);
        editTextHolder = findViewById(R.id.editTextHolder);
        forgetPassHolder = findViewById(R.id.forgetPassHolder);
        passwordHolder = findViewById(R.id.passwordHolder);
        razerIdHolder = findViewById(R.id.razerIdHolder);
        surfaceFrameLayout = findViewById(R.id.surfaceFrameLayout);
        newsletter = findViewById(R.id.newsletter);
        playPause = findViewById(R.id.playPause);
        razerIdCheck = findViewById(R.id.razerIdCheck);
        razerIdProgress = findViewById(R.id.razerIdProgress);
        passwordError = findViewById(R.id.passwordError);
        signIn = findViewById(R.id.signIn);
        signUp = findViewById(R.id.signUp);
        ssiSignup = findViewById(R.id.ssiSignup);
        twitch = findViewById(R.id.login_twitch);
        facebookLoginButton = findViewById(R.id.login_facebook);
        googleLoginButton = findViewById(R.id.login_google);
        qqLoginButton = findViewById(R.id.qq);
        wechatLoginButton = findViewById(R.id.wechat);
        appTitle = findViewById(R.id.appTitle);
        pageTitle = findViewById(R.id.pageTitle);
        continueAsGuest = findViewById(R.id.continueAsGuest);
        forgetPass = findViewById(R.id.forgetPass);
        forgetPassInstructions = findViewById(R.id.forgetPassInstructions);
        gotoSigninOrSignupText = findViewById(R.id.gotoSigninOrSignup);
        termsOfConditionOutside = findViewById(R.id.termsOfConditionOutside);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        razerId = findViewById(R.id.razerId);
        textInputLayoutEmail = findViewById(R.id.textInputLayoutEmail);
        textInputLayoutPassword = findViewById(R.id.textInputLayoutPassword);
        textInputLayoutRazerId = findViewById(R.id.razerIdParent);
        actual_signup_signin = findViewById(R.id.actual_signup_signin);
        webView = findViewById(R.id.webView);
        mStrengthMeterTv = findViewById(R.id.mStrengthMeterTv);
        passwordMeter = findViewById(R.id.passwordMeter);
        surfaceFrameLayout.setVisibility(View.GONE);
        playPause.setVisibility(View.GONE);
        if (hasSSI()) ssiInflated();
        else bottomElement.setVisibility(View.GONE);
    }

    /** The provider buttons are in place; subclasses wire them. */
    public void ssiInflated() {}

    public boolean hasSSI() {
        return hasFacebook || hasGoogle || hasTwitch || hasWechat;
    }

    /** Another app waits for a sign-in through the token provider. */
    public boolean hasPendingContentProvider() {
        RazerContentTokenProvider provider = RazerContentTokenProvider.getProviderInstance();
        return provider != null && provider.pendingAuth;
    }

    /** Keeps the focused field in view while the keyboard changes the window's size. */
    public void attachLayoutListener() {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View focused = getCurrentFocus();
            if (focused != null) focused.requestRectangleOnScreen(new Rect(0, 0, focused.getWidth(), focused.getHeight()));
        });
    }

    public void loseEditTextFocus() {
        email.clearFocus();
        password.clearFocus();
        razerId.clearFocus();
        parent.requestFocus();
    }

    /** A signed-in account already exists on this device: enter the app with it. */
    public void baseGotoSsoScreen() {
        baseGotoLanding();
    }

    public void snackBar(String message) {
        if (message == null) message = getString(R.string.cux_login_unknown_error_msg);
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void snackBar(int message) {
        snackBar(getString(message));
    }

    // ---- OOBEiLoginView ----

    @Override
    public boolean handleTosAutomatically() { return false; }

    @Override
    public String getTosReadToken() { return null; }

    @Override
    public String getTosConsentToken() { return null; }

    @Override
    public void onShowTos(String ssiSessionToken) {
        hideProgress();
    }

    @Override
    public void onTosDecline() {
        hideProgress();
    }

    @Override
    public void onTFALImitReached() {
        hideProgress();
        snackBar(R.string.cux_login_unknown_error_msg);
    }

    @Override
    public void onTFARequired(Requires2FaException exception) {
        hideProgress();
        snackBar(exception.getMessage());
    }

    @Override
    public void onNoNetwork() {
        hideProgress();
        UiUtils.createNoNetworkSnackbarAndShow(this, findViewById(android.R.id.content));
    }

    @Override
    public void onLoginStart() {
        showProgress(R.string.cux_generic_label_please_wait, R.string.cux_login_loggin_in, false);
    }

    /** Signed in: answer the caller, or enter the app's landing page. */
    @Override
    public void onLoginSuccess() {
        hideProgress();
        CertAuthenticationModel model = CertAuthenticationModel.getInstance();
        setResult(RESULT_OK, IntentFactory.CreateLoginResultIntent(true, model.getLoggedInUUid(), model.getLoggedInJWTToken()));
        if (!anonUpgrade && !hasPendingContentProvider()) {
            startActivity(IntentFactory.CreateRazerIdIntent(this, IntentFactory.getLandingPageIntent(this)));
        }
        finish();
    }

    @Override
    public void onLoginFailedGeneral(String serverError) {
        hideProgress();
        snackBar(serverError);
    }

    @Override
    public void onLoginFailureTemporarilyBanned() {
        hideProgress();
        snackBar(R.string.cux_login_unknown_error_msg);
    }

    @Override
    public void onLoginFailureInvalidCredentials() {
        hideProgress();
        textInputLayoutPassword.setError(getString(R.string.cux_toast_text_error_invalid_password));
    }

    /** The marketing consent after sign-up closed: the new account is signed in. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTACT_PERMISSION && CertAuthenticationModel.getInstance().isLoggedIn()) onLoginSuccess();
    }

    // ---- background video surface ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        playbackStopped();
    }
}
