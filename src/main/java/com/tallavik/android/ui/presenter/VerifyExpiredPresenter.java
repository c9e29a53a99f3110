/*
 * Re-logs a user in from the expired-verification screen, using chained loaders. onContinue
 * validates the input and restarts LOGIN_LOADER. A login result carrying AuthData restarts
 * USER_DATA_V7_LOADER, and its user data is passed to LoginUtils.addNewAccount. When the account
 * is added, onAccountAddedListener restarts CHECK_RAZER_ID_EXISTS_LOADER, whose result either
 * opens landing and finishes or launches ID creation. The resend-email flow is separate and uses
 * RESEND_EMAIL_LOADER with the registration key.
 */
package com.tallavik.android.ui.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.util.Pair;

import com.tallavik.android.auth.certificate.UserDataJWTV7Loader;
import com.tallavik.android.auth.model.CredentialsModel;
import com.tallavik.android.auth.model.ModelCache;
import com.tallavik.android.auth.model.SynapseAuthenticationModel;
import com.tallavik.android.core.UserDataV7;
import com.tallavik.android.core.models.AuthData;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.activity.VerifyExpiredActivity;
import com.tallavik.android.ui.activity.base.BaseActivity;
import com.tallavik.android.ui.base.IntentFactory;
import com.tallavik.android.ui.loaders.CheckRazerIdExistsLoader;
import com.tallavik.android.ui.loaders.LoginLoader;
import com.tallavik.android.ui.loaders.ResendEmailLoader;
import com.tallavik.android.ui.model.AndroidConnectivityModel;
import com.tallavik.android.ui.utils.Constants;
import com.tallavik.android.ui.utils.LoginUtils;
import com.tallavik.android.ui.utils.OnAccountAddedListener;
import com.tallavik.android.ui.view.VerifyExpiredView;

public class VerifyExpiredPresenter extends Presenter<VerifyExpiredView> implements LoaderManager.LoaderCallbacks<Object> {

    private static final String TAG = VerifyExpiredPresenter.class.getSimpleName();

    private static final int CHECK_RAZER_ID_EXISTS_LOADER = 1337;
    private static final int LOGIN_LOADER = 1338;
    private static final int RESEND_EMAIL_LOADER = 1339;
    private static final int USER_DATA_V7_LOADER = 1340;

    private BaseActivity mActivity;

    private String mEmail;
    private String mPassword;
    private String mRegistrationKey;

    private CredentialsModel mCredentialsModel;
    /**
     * Assigned only in onAccountAdded, just before the existence check is restarted. The loader
     * created by initLoader in the constructor receives null.
     */
    private SynapseAuthenticationModel mCheckRazerIdExistsAuthModel;
    private SynapseAuthenticationModel mAuthModel = ModelCache.getInstance(mContext).getAuthenticationModel();
    private SynapseAuthenticationModel mUserDataV7LoaderAuthModel;
    private AndroidConnectivityModel mConnectivityModel;
    private LoaderManager mLoaderManager;
    private UserDataV7 mUserData;
    private AccountManager mAccountManager;
    private AuthData mAuthData;

    public VerifyExpiredPresenter(BaseActivity activity, VerifyExpiredView view, String registrationKey) {
        super(activity, view);
        mActivity = activity;
        mRegistrationKey = registrationKey;
        mCredentialsModel = new CredentialsModel();
        mAccountManager = (AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE);
        mConnectivityModel = new AndroidConnectivityModel(mContext);
        mLoaderManager = activity.getLoaderManager();
        // All four loaders are registered up front so their callbacks attach to this presenter.
        // Later steps use restartLoader to run each one again.
        mLoaderManager.initLoader(CHECK_RAZER_ID_EXISTS_LOADER, null, this);
        mLoaderManager.initLoader(LOGIN_LOADER, null, this);
        mLoaderManager.initLoader(RESEND_EMAIL_LOADER, null, this);
        mLoaderManager.initLoader(USER_DATA_V7_LOADER, null, this);
    }

    private void loginComplete() {

        finishActivity();
    }

    /**
     * The checks run in order (email, then password, then network), and the first failure reports
     * its code and stops. Progress is shown and the logging-in flag is set only once all three
     * pass.
     */
    public void onContinue() {
        if (!CredentialsModel.ValidateEmail(mView.getEmail())) {
            mView.onLoginFailed(new SynapseAuthenticationModel.Status(SynapseAuthenticationModel.Code.BAD_EMAIL, ""));
            return;
        }

        if (!CredentialsModel.ValidatePassword(mView.getPassword())) {
            mView.onLoginFailed(new SynapseAuthenticationModel.Status(SynapseAuthenticationModel.Code.BAD_PASSWORD, ""));
            return;
        }

        if (!mConnectivityModel.isNetworkConnected()) {
            mView.onLoginFailed(new SynapseAuthenticationModel.Status(SynapseAuthenticationModel.Code.NO_NETWORK, ""));
            return;
        }

        mActivity.showProgress(R.string.cux_generic_label_please_wait, R.string.cux_login_loggin_in, false);
        mView.hideErrorMessage();
        mActivity.setLoggingIn(true);

        // Captured here because LoginLoader is built in onCreateLoader from this field. The email,
        // by contrast, is re-read from the view there.
        mPassword = mView.getPassword();

        mLoaderManager.restartLoader(LOGIN_LOADER, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Read from the view on every loader creation, so each login and resend uses the email
        // currently entered.
        mEmail = mView.getEmail();

        switch (id) {
            case CHECK_RAZER_ID_EXISTS_LOADER:
                return new CheckRazerIdExistsLoader(mContext, mCheckRazerIdExistsAuthModel);
            case LOGIN_LOADER:
                return new LoginLoader(mContext, mAuthModel, mEmail, mPassword, null, null);
            case RESEND_EMAIL_LOADER:
                return new ResendEmailLoader(mContext, mAuthModel, mRegistrationKey, mEmail);
            case USER_DATA_V7_LOADER:
                return new UserDataJWTV7Loader(mContext);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case CHECK_RAZER_ID_EXISTS_LOADER:
                // A null or false result launches ID creation. Only true reports success, opens
                // landing when an intent exists, and finishes. The logging-in flag is cleared in
                // both cases.
                Boolean metadata = (Boolean) data;
                if (metadata != null && metadata) {
                    mView.onLoginSuccess();
                    if (IntentFactory.getLandingPageIntent(mContext) != null) {
                        mContext.startActivity(IntentFactory.getLandingPageIntent(mContext));
                    }
                    loginComplete();
                } else {
                    ((VerifyExpiredActivity) mActivity).launchCreateRazerIdActivity();
                }
                mActivity.setLoggingIn(false);
                break;
            case LOGIN_LOADER: {
                // A (status, AuthData) pair keeps the AuthData for the new account and loads the
                // user data; any other result gives the view NOT_LOGGED_IN with the generic auth
                // message and clears the logging-in flag.
                Object authData = data instanceof Pair ? ((Pair) data).second : null;
                if (authData instanceof AuthData) {
                    mAuthData = (AuthData) authData;
                    mLoaderManager.restartLoader(USER_DATA_V7_LOADER, null, this);
                    break;
                }
                String msg = mContext.getString(R.string.cux_auth_error_msg);
                SynapseAuthenticationModel.Status status = new SynapseAuthenticationModel.Status(SynapseAuthenticationModel.Code.NOT_LOGGED_IN, msg);
                mView.onLoginFailed(status);
                mActivity.hideProgress();
                mActivity.setLoggingIn(false);
            }
            break;
            case RESEND_EMAIL_LOADER: {
                // The data is cast directly to a Status; OK reports the email as resent, and any
                // other code goes to the failure callback with that status.
                SynapseAuthenticationModel.Status status = (SynapseAuthenticationModel.Status) data;
                if (status.code == SynapseAuthenticationModel.Code.OK) {
                    mView.verificationResent();
                } else {
                    mView.verificationResendFailed(status);
                }
            }
            break;
            case USER_DATA_V7_LOADER: {
                // Null or non-UserDataV7 results are ignored. mUserData is set before
                // addNewAccount so the listener can use it. A false return is reported to the view
                // as an UNKNOWN status.
                if (data != null) { //Success
                    if (data instanceof UserDataV7) {
                        mUserData = (UserDataV7) data;
                        boolean doesAccAlrExist = LoginUtils.addNewAccount(mContext, mAccountManager, (UserDataV7) data, mAuthData, onAccountAddedListener);

                        if (doesAccAlrExist == false) {
                            SynapseAuthenticationModel.Status status = new SynapseAuthenticationModel.Status(SynapseAuthenticationModel.Code.UNKNOWN, "");
                            mView.verificationResendFailed(status);
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void onResendEmail() {
        if (!mConnectivityModel.isNetworkConnected()) {
            mView.verificationResendFailed(new SynapseAuthenticationModel.Status(SynapseAuthenticationModel.Code.NO_NETWORK, ""));
            return;
        }

        // Restarting rebuilds ResendEmailLoader with the current registration key and the email in
        // the view.
        mLoaderManager.restartLoader(RESEND_EMAIL_LOADER, null, this);
    }

    /**
     * Takes effect on the next resend, because the key is read when the resend loader is created.
     */
    public void setRegistrationKey(String key) {
        mRegistrationKey = key;
    }

    /**
     * Runs after addNewAccount, whatever its success flag. Only with user data present does it
     * save the profile picture, point the existence check at the main auth model, restart that
     * check and broadcast the logged-in filter.
     */
    OnAccountAddedListener onAccountAddedListener = new OnAccountAddedListener() {
        @Override
        public void onAccountAdded(boolean isAddedSuccesfully, Account account) {
            if (mUserData != null) {
                LoginUtils.saveProfilePictureToStorage(mContext, mAuthModel, mUserData);
                mCheckRazerIdExistsAuthModel = mAuthModel;
                mLoaderManager.restartLoader(CHECK_RAZER_ID_EXISTS_LOADER, null, VerifyExpiredPresenter.this);
                mContext.sendBroadcast(new Intent(Constants.FILTER_USER_LOGGED_IN));
            }
        }
    };
}
