package com.tallavik.android.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.ui.view.ForgotPasswordView;

/**
 * Stand-in for the account SDK's ForgotPasswordPresenter: asks the account service to mail a
 * password-reset link to the e-mail of the view. The stand-in service knows its accounts but sends
 * no mail, so an account that exists is answered "sent" and an unknown e-mail "user not found".
 */
public class ForgotPasswordPresenter extends Presenter<ForgotPasswordView> {
    private final Handler main = new Handler(Looper.getMainLooper());

    public ForgotPasswordPresenter(Activity activity, ForgotPasswordView view) {
        super(activity, view);
    }

    public void onSendReminderMail() {
        String email = mView.getEmail();
        new Thread(() -> {
            boolean known;
            try {
                known = CertAuthenticationModel.getInstance().isEmailTaken(email);
            } catch (RuntimeException e) {
                main.post(mView::resetLinkFailed);
                return;
            }
            main.post(known ? mView::resetLinkSent : mView::userNotFound);
        }).start();
    }
}
