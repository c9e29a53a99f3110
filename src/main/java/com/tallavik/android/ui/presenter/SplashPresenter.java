/*
 * Runs the launch screen's routing, choosing where the user goes from the stored certificate
 * state. onCreate reads that state from CertAuthenticationModel on a worker thread and then does
 * one of three things: sends the view to a screen, restarts the anonymous-certificate loader, or
 * starts RenewCertificateTast. The renewal task always ends by restarting SSO_LOGIN_LOADER, and
 * that loader's result in onLoadFinished picks the start screen or the landing screen. Every view
 * call and loader restart made from a background thread is posted to uiHandler, which is bound to
 * the main looper.
 */
package com.tallavik.android.ui.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.certificate.CertModel;
import com.tallavik.android.auth.certificate.GeneratOldTokens;
import com.tallavik.android.auth.certificate.GenerateAnonCertificateLoader;
import com.tallavik.android.auth.certificate.exceptions.CannotGenerateCertException;
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException;
import com.tallavik.android.auth.model.ModelCache;
import com.tallavik.android.auth.model.SynapseAuthenticationModel;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.WSException;
import com.tallavik.android.ui.activity.SplashActivity;
import com.tallavik.android.ui.activity.base.BaseActivity;
import com.tallavik.android.ui.base.IntentFactory;
import com.tallavik.android.ui.content_provider.RazerContentTokenProvider;
import com.tallavik.android.ui.view.SplashView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch Activity Presenter
 *
 */
public class SplashPresenter extends Presenter<SplashView> implements LoaderManager.LoaderCallbacks<Object> {
    private static final String TAG = SplashPresenter.class.getSimpleName();

    /**
     * Loader ids passed to this activity's LoaderManager; onCreateLoader and onLoadFinished switch
     * on them.
     */
    private static final int SSO_LOGIN_LOADER = 1338;
    private static final int GENERATE_ANON_CERT_LOADER = 1340;
    private static final int CHECK_FOR_RENEWAL_LOADER = 1341;
    private static final String CONVERSION_KEY = "com.tallavik.cux.splash.conversion_needed";
    private BaseActivity mActivity;
    private LoaderManager mLoaderManager;
    private SynapseAuthenticationModel mAuthModel;
    /**
     * Bound to the main looper when the presenter is built, so any thread can post UI work through
     * it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Baseline for toLanding's minimum-splash calculation; the shown code never assigns it.
     */
    long startTime;

    public SplashPresenter(BaseActivity activity, SplashView view) {
        super(activity, view);
        mActivity = activity;
        // Cached so loaders can be restarted later from posted runnables and from the renewal
        // task.
        mLoaderManager = activity.getLoaderManager();
        mAuthModel = ModelCache.getInstance(activity).getAuthenticationModel();
    }

    /**
     * Posts the navigation rather than calling it directly, so the worker thread in onCreate can
     * use it.
     */
    private void goToStartActivity() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.gotoStartScreen();
            }
        });
    }

    private void gotoCreate() {
        // Casts to SplashActivity, so this works only when the presenter's activity is that class.
        Intent landing = ((SplashActivity) mActivity).getLandingActivityIntent();
        Intent i = IntentFactory.CreateRazerIdIntent(mContext, landing);
        mActivity.startActivity(i);
        finishActivity();
    }

    private void gotoSelection() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.gotoSelectionScreen();
            }
        });
    }

    /**
     * Holds back the landing screen until the configured minimum splash time has passed. For
     * example, a minimum of 2000 ms with 500 ms elapsed posts gotoLanding with a 1500 ms delay. A
     * minimum of zero or less, or an elapsed time already past it, posts it at once.
     */
    private void toLanding() {
        long totalTime = System.currentTimeMillis() - startTime;
        long minimumTime = ConfigurationHelper.getInstance(mContext).getLong("KEY_LONG_MINIMUM_SPLASH_TIME");
        if (minimumTime > 0 && totalTime < minimumTime) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.gotoLanding();
                }
            }, minimumTime - totalTime);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.gotoLanding();
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The certificate checks run off the UI thread, and each outcome is posted back through
        // the handler.
        Thread thread = new Thread("SplashPresenterThread") {
            @Override
            public void run() {
                super.run();
                boolean isLoggedInAndNoActiveAuthCert = CertAuthenticationModel.getInstance().isLoggedInAndNoActiveAuthCert();
                boolean isInvaidAppCert = CertAuthenticationModel.getInstance().isAppAllowedToUseThisApp();
                boolean hasActiveAuthenticatedCert = CertAuthenticationModel.getInstance().hasActiveAuthenticatedCert();
                // An authenticated certificate with none active goes straight to the selection
                // screen, ahead of every other check.
                if (CertAuthenticationModel.getInstance().hasAuthenticatedCertNoActive()) {
                    getUiHandler(SplashPresenter.this).post(new Runnable() {
                        @Override
                        public void run() {
                            mView.gotoSelectionScreen();
                        }
                    });
                } else if (isLoggedInAndNoActiveAuthCert || (!isInvaidAppCert && hasActiveAuthenticatedCert)) {
                    getUiHandler(SplashPresenter.this).post(new Runnable() {
                        @Override
                        public void run() {
                            mView.gotoSSoScreen();
                        }
                    });

                } else {
                    boolean hasAnon = CertAuthenticationModel.getInstance().hasAnon();
                    // With neither an active authenticated certificate nor an anonymous one, an
                    // existing authenticated certificate leads to selection. Otherwise an
                    // anonymous certificate is generated.
                    if (!hasActiveAuthenticatedCert && !hasAnon) {
                        if (CertAuthenticationModel.getInstance().hasAnon()) {
                            invokeGoToStartActivity(SplashPresenter.this);
                        }
                        else if (CertAuthenticationModel.getInstance().hasAuthenticatedCert())
                            invokeGotoSelection(SplashPresenter.this);
                        else
                            getUiHandler(SplashPresenter.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Restarted from the main thread through the posted runnable,
                                    // not from this worker thread.
                                    getLoaderManager(SplashPresenter.this).restartLoader(GENERATE_ANON_CERT_LOADER, null, SplashPresenter.this);
                                }
                            });
                    } else if (hasActiveAuthenticatedCert) {
                        // An active authenticated certificate is checked for renewal. The task's
                        // onPostExecute then restarts SSO_LOGIN_LOADER, which decides the route.
                        new RenewCertificateTast().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else if (hasAnon) {
                        // A guest with both the skip and go-in-directly flags set skips renewal.
                        // Such a guest lands on the start screen while the content token provider
                        // has an auth pending, and on the landing screen otherwise.
                        if (ConfigurationHelper.getInstance(mContext).getBoolean("KEY_BOOLEAN_HAS_SKIP") && ConfigurationHelper.getInstance(mContext).getBoolean("KEY_BOOLEAN_GO_IN_DIRECTLY_WHEN_GUEST")) {
                            if (RazerContentTokenProvider.getProviderInstance() != null && RazerContentTokenProvider.getProviderInstance().pendingAuth) {
                                getUiHandler(SplashPresenter.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.gotoStartScreen();
                                    }
                                });
                            } else {
                                getUiHandler(SplashPresenter.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.gotoLanding();
                                    }
                                });
                            }
                        } else {
                            // Without both flags the anonymous user also goes through the renewal
                            // task. Its doInBackground returns null early for an anonymous
                            // certificate, but the SSO loader is still restarted.
                            new RenewCertificateTast().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void startNextActivity() {
    }

    public void onLoggedOut() {
        goToStartActivity();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case SSO_LOGIN_LOADER:
                return new GeneratOldTokens(mContext);
            case GENERATE_ANON_CERT_LOADER:
                return new GenerateAnonCertificateLoader(mContext);

        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, final Object data) {
        switch (loader.getId()) {
            case SSO_LOGIN_LOADER:
                // An UnauthorizedException result sends the user to the start screen. Any other
                // result, including null, is judged only by whether an active authenticated
                // certificate now exists.
                if (data != null && data instanceof UnauthorizedException) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.gotoStartScreen();
                        }
                    });
                } else {
                    if (CertAuthenticationModel.getInstance().hasActiveAuthenticatedCert()) {
                        toLanding();
                    } else {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.gotoStartScreen();
                            }
                        });
                    }
                }
                break;
            case GENERATE_ANON_CERT_LOADER:
                // The result is checked only when both guest flags are set. Then an Exception
                // shows a server error and anything else, null included, goes to landing. Without
                // both flags the start screen is shown whatever the result.
                if (ConfigurationHelper.getInstance(mContext).getBoolean("KEY_BOOLEAN_HAS_SKIP") && ConfigurationHelper.getInstance(mContext).getBoolean("KEY_BOOLEAN_GO_IN_DIRECTLY_WHEN_GUEST")) {
                    if (data instanceof Boolean) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.gotoLanding();
                            }
                        });
                    } else if (data instanceof Exception) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.serverError((Exception) data);
                            }
                        });
                    } else {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.gotoLanding();
                            }
                        });
                    }
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.gotoStartScreen();
                        }
                    });
                }

                break;

        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    /**
     * Static accessors that hand the presenter's loader manager, handler and navigation helpers to
     * the worker thread and the renewal task.
     */
    public static LoaderManager getLoaderManager(SplashPresenter mSplashPresenter) {
        return mSplashPresenter.mLoaderManager;
    }

    public static Handler getUiHandler(SplashPresenter mSplashPresenter) {
        return mSplashPresenter.uiHandler;
    }

    public static void invokeGoToStartActivity(SplashPresenter mSplashPresenter) {
        mSplashPresenter.goToStartActivity();
    }

    public static void invokeGotoSelection(SplashPresenter mSplashPresenter) {
        mSplashPresenter.gotoSelection();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Runs on the thread-pool executor. onPostExecute ignores the result and always hands the
     * routing to SSO_LOGIN_LOADER.
     */
    public class RenewCertificateTast extends AsyncTask<String, Void, Object> {

        @Override
        public Object doInBackground(String... params) {
            // The result is null when there is no account with a certificate, when the certificate
            // is anonymous, or when the stored expiry has not been reached. It is true after a
            // successful renewal. Otherwise it is an exception object.
            long currentTime = System.currentTimeMillis();
            Account account = CertAuthenticationModel.getInstance().getActiveAccountWithCert();
            if (account == null) return null;
            if(CertAuthenticationModel.getInstance().isCertLoggedInAnon()) return null;
            AccountManager accountManager = (AccountManager) mContext.getSystemService(Context.ACCOUNT_SERVICE);
            long currentExpiry = Long.parseLong(accountManager.getUserData(account, "com.tallavik.cux.base.LONG_LAST_CERT_EXPIRY"));
            // Renewal happens only once the stored expiry has been reached. For example, an expiry
            // of 1000 with a current time of 900 returns null and leaves the certificate
            // unchanged.
            if (currentTime < currentExpiry)
                return null;

            CertModel mCert = new CertModel(accountManager, account);
            try {
                //Generate cert with new expiry time
                String token = CertAuthenticationModel.getInstance().getLoggedInJWTToken();
                // The certificate is reissued with the logged-in JWT token. The response is JSON,
                // and its "cert" field becomes the new signed certificate.
                String signedCert = CertAuthenticationModel.getInstance().updateCert(token
                        , 30758400L, true, true, false, null);
                JSONObject jsonObject = new JSONObject(signedCert);
                String strSignedCert = jsonObject.getString("cert");
                mCert.setSignedCert(strSignedCert);

                // The signed cert, the padded expiry from the updated CertModel and the refresh
                // time are written back to the account. The next launch's expiry check then
                // compares against the new value.
                accountManager.setUserData(account,
                        "com.tallavik.account.sso.cert.signedcert", mCert.getSignedCert());
                accountManager.setUserData(account,
                        "com.tallavik.cux.base.LONG_LAST_CERT_EXPIRY", String.valueOf(mCert.getPaddedExpiry()));
                accountManager.setUserData(account,
                        "com.tallavik.cux.base.LONG_LAST_CERT_REFRESH", String.valueOf(System.currentTimeMillis()));
                return true;
            } catch (WSException | JSONException | IOException e) {
                Log.e(SplashPresenter.getTag(), Log.getStackTraceString(e));
                return new CannotGenerateCertException(e.getMessage());
            } catch (UsageException e) {
                // Returned rather than thrown, so onPostExecute still runs for this case.
                Log.e(SplashPresenter.getTag(), Log.getStackTraceString(e));
                return new CustomRuntimeException("Taronga dong");
            } catch (UnauthorizedException e) {
                Log.e(SplashPresenter.getTag(), Log.getStackTraceString(e));
                return e;
            }
        }

        @Override
        public void onPostExecute(Object data) {
            super.onPostExecute(data);
            // Runs on the UI thread after doInBackground, so the loader restart needs no posting
            // here.
            getLoaderManager(SplashPresenter.this).restartLoader(SSO_LOGIN_LOADER, null, SplashPresenter.this);
        }
    }

    /**
     * restartLoader drops any earlier result, so the anonymous certificate is generated again and
     * onLoadFinished routes once more.
     */
    public void retryGenerateAnonCert(){
        mLoaderManager.restartLoader(GENERATE_ANON_CERT_LOADER, null, SplashPresenter.this);
    }
}
