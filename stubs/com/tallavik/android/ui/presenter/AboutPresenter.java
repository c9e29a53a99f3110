package com.tallavik.android.ui.presenter;

import android.app.Activity;
import android.view.View;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.core.UserDataV7;
import com.tallavik.android.ui.base.IntentFactory;
import com.tallavik.android.ui.view.AboutView;

/** Stand-in for the account SDK's AboutPresenter: the about screen's feedback button opens the feedback form. */
public class AboutPresenter extends Presenter<AboutView> {
    public AboutPresenter(Activity activity, AboutView view) {
        super(activity, view);
    }

    /** Opens the feedback form, with the signed-in user's e-mail filled in. */
    public void onSendFeedbackClicked(View view) {
        String email = null;
        try {
            UserDataV7 user = CertAuthenticationModel.getInstance().getCachedLoggedInUserData();
            if (user.GetPrimaryEmail() != null) email = user.GetPrimaryEmail().Login;
        } catch (Exception e) {
            // A guest: the form asks for the e-mail.
        }
        mContext.startActivity(IntentFactory.CreateFeedbackIntent(mContext, email));
    }
}
