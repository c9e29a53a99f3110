/*
 * Background loader that returns the logged-in user's data. It serves the cached copy when the
 * last profile update was less than 60000 ms ago, and otherwise fetches and saves fresh data.
 * Fetch failures are returned as the result instead of being thrown. deliverResult logs the
 * message of any Exception result.
 */
package com.tallavik.android.auth.certificate;

import android.content.Context;
import android.util.Log;

import com.tallavik.android.auth.loaders.BaseTaskLoader;
import com.tallavik.android.core.InvalidTokenException;
import com.tallavik.android.core.NotLoggedInException;

public class UserDataJWTV7Loader extends BaseTaskLoader<Object> {
    private CertAuthenticationModel model = CertAuthenticationModel.getInstance();
    private final static String TAG = "UserDataJWTV7Loader";

    public UserDataJWTV7Loader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(Object data){
        super.deliverResult(data);
        if(data instanceof Exception){
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("userData error:");
            Exception e = (Exception)data;
            Log.e("UserDataLoaderv7", errorMessage.append(e.getMessage()).toString());
        }
    }

    @Override
    public Object loadInBackground(){
        long currentTime = System.currentTimeMillis();
        try {
            // For example, an update 30000 ms ago returns the cache, while one 60000 ms or more
            // ago triggers a new fetch. A NotLoggedInException from this check ends the load
            // without a fetch.
            if (currentTime - model.getLastProfileUpdate() < 60000) {
                return model.getCachedLoggedInUserData();
            }
        } catch(NotLoggedInException e){
            Log.e(TAG, Log.getStackTraceString(e));
            return e;
        }
        try {
            return model.getAndSaveLoggedInUserData();
        } catch(InvalidTokenException e){
            Log.e(TAG, Log.getStackTraceString(e));
            // An invalid token triggers a logout before the exception is returned. Other failures
            // are returned without logging out.
            model.logout();
            return e;
        } catch(Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return e;
        }
    }
}
