package com.tallavik.android.auth.certificate;

import android.content.Context;

import com.tallavik.android.auth.loaders.BaseTaskLoader;
import com.tallavik.android.core.NotLoggedInException;
import com.tallavik.android.core.UnauthorizedException;

/**
 * Stand-in for the account SDK's GeneratOldTokens loader: derives the signed-in user's tokens from
 * the active certificate. The result is true, null when nobody is signed in, or
 * UnauthorizedException when the certificate's account is gone.
 */
public class GeneratOldTokens extends BaseTaskLoader<Object> {
    public GeneratOldTokens(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        CertAuthenticationModel model = CertAuthenticationModel.getInstance();
        if (!model.hasActiveAuthenticatedCert()) return null;
        try {
            model.generateAndSaveTokensFromJwt(model.getLoggedInJWTToken(), model.getCachedLoggedInUserData(), null);
            return Boolean.TRUE;
        } catch (NotLoggedInException e) {
            return new UnauthorizedException(e.getMessage());
        }
    }
}
