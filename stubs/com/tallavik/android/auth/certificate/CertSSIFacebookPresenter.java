/*
 * Starts a Facebook login (email, public_profile) after signing out the previous Facebook session,
 * then hands the token to handleFacebook, or a cancel or error to the view. mContext must be an
 * Activity, and onActivityResult must be forwarded for Facebook's reply to arrive.
 */
package com.tallavik.android.auth.certificate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tallavik.android.auth.view.OOBEiSSIView;

import java.util.Arrays;

/**
 * Stand-in for the account SDK's CertSSIFacebookPresenter: sign-in through Facebook's LoginManager;
 * the access token it returns signs in through CertSSIPresenter.
 */
public class CertSSIFacebookPresenter extends CertSSIPresenter {
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private boolean callbackRegistered;

    public CertSSIFacebookPresenter(Context context, OOBEiSSIView view) {
        super(context, view);
    }

    /** Registers for Facebook's answer; the Facebook SDK is only touched once a Facebook login starts. */
    private void registerCallback() {
        if (callbackRegistered) return;
        callbackRegistered = true;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                handleFacebook(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                getSSILoginView().onSSIFailedUserDeclined();
            }

            @Override
            public void onError(FacebookException error) {
                getSSILoginView().onSSIFailedGeneral(error.getMessage());
            }
        });
    }

    public boolean startFacebookLogin() {
        if (!mHasFacebook) throw new RuntimeException("You have not passed Facebook id to to Mobile kit.");
        getSSILoginView().onFacebookStart();
        registerCallback();
        clearFbAccount();
        LoginManager.getInstance().logInWithReadPermissions((Activity) mContext, Arrays.asList("email", "public_profile"));
        return true;
    }

    /** Signs the Facebook account out, so the next login asks again. */
    public void clearFbAccount() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
