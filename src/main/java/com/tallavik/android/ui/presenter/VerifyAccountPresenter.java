/*
 * Backs the account-verification screen with two actions. Continue wraps the landing intent in the
 * create-ID intent, starts it and finishes the activity. Resend checks connectivity, then runs
 * AsyncResendEmail on the thread pool, which shows progress, asks CertAuthenticationModel to
 * resend the verification email, and reports the outcome to the view.
 */
package com.tallavik.android.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.model.ModelCache;
import com.tallavik.android.auth.model.SynapseAuthenticationModel;
import com.tallavik.android.ui.base.IntentFactory;
import com.tallavik.android.ui.model.AndroidConnectivityModel;
import com.tallavik.android.ui.view.VerifyAccountView;

import java.io.IOException;
import java.util.HashMap;

/**
 * Verify Account Page Presenter
 *
 */
public class VerifyAccountPresenter extends Presenter<VerifyAccountView> {

    private static final String TAG = VerifyAccountPresenter.class.getSimpleName();
    private SynapseAuthenticationModel mAuthModel;
    private AndroidConnectivityModel mConnectivityModel;

    public VerifyAccountPresenter(Activity activity, VerifyAccountView view) {
        super(activity, view);
        mAuthModel = ModelCache.getInstance(mContext).getAuthenticationModel();
        mConnectivityModel = new AndroidConnectivityModel(mContext);
    }

    public void onContinue() {
        new HashMap<>();

        Intent i = IntentFactory.getLandingPageIntent(mContext);
        mContext.startActivity(IntentFactory.CreateRazerIdIntent(mContext, i));
        finishActivity();
    }

    public void onResendEmail() {
        if (!mConnectivityModel.isNetworkConnected()) {
            // When offline, the failure is reported at once with a new IOException and no task is
            // started.
            mView.verificationResendFailed(new IOException());
            return;
        }

        AsyncResendEmail asyncTask = new AsyncResendEmail();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

    }

    public class AsyncResendEmail extends AsyncTask<Integer, Void, Object> {
        @Override
        public Object doInBackground(Integer... params) {
            Object data = null;
            try {
                // Resends to the address the view supplies, or uses the no-argument call when the
                // view gives null.
                if (mView.emailToResend() == null) {
                    data = CertAuthenticationModel.getInstance().ResendVerificationEmail();
                } else {
                    data = CertAuthenticationModel.getInstance().ResendVerificationEmail(mView.emailToResend());
                }
            } catch (Exception e) {
                // Any exception becomes the task result, so failures reach onPostExecute instead
                // of being thrown on the worker thread.
                data = e;
            }
            return data;
        }

        @Override
        public void onPostExecute(Object data) {
            mView.hideProgress();
            // Only a Boolean result counts as success; the value itself is not checked. A null
            // result reaches verificationResendFailed as a null exception.
            if (data instanceof Boolean) {
                mView.verificationResent();
            } else {
                mView.verificationResendFailed((Exception) data);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts and hidden again in
            // onPostExecute.
            mView.showProgress(0, 0, false);
        }
    }
}
