/*
 * Background loader that gets a fresh access token and uses it to obtain a signed certificate for
 * a newly generated CSR. It then saves the certificate, the user data and the tokens derived from
 * it, and records sign-in as the authentication method. loadInBackground returns the saved Account
 * on success. It returns null when no token is available but an authenticated certificate already
 * exists; otherwise it returns an exception object describing the failure. Only UsageException is
 * rethrown, wrapped in CustomRuntimeException. deliverResult registers an account only when the
 * result is an AccountAndBundleModel.
 */
package com.tallavik.android.auth.certificate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tallavik.android.auth.certificate.exceptions.CannotGenerateCertException;
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException;
import com.tallavik.android.auth.loaders.BaseTaskLoader;
import com.tallavik.android.auth.model.ModelCache;
import com.tallavik.android.auth.model.SynapseAuthenticationModel;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.core.CopException;
import com.tallavik.android.core.InvalidTokenException;
import com.tallavik.android.core.Requires2FaException;
import com.tallavik.android.core.RequiresTOSException;
import com.tallavik.android.core.TFAFailed;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.UserDataV7;
import com.tallavik.android.core.UserProfileProcessor;
import com.tallavik.android.core.WSException;
import com.tallavik.android.core.cert.CertAuthentication;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renews the certificate {@link CertModel} from an existing access token instead of signing in.
 */
public class Legacy2_4Loader extends BaseTaskLoader<Object> {
    SynapseAuthenticationModel mSynapseAuthenticationModel;
    CertAuthenticationModel mCertAuthenticationModel;
    private final static String TAG = "Legacy2_4Loader";
    public Legacy2_4Loader(Context context) {
        super(context);
        mSynapseAuthenticationModel = ModelCache.getInstance(context).getAuthenticationModel();
        mCertAuthenticationModel = CertAuthenticationModel.getInstance();
    }

    @Override
    public void deliverResult(Object data){
        super.deliverResult(data);
        if(data instanceof AccountAndBundleModel) {
            AccountManager mAccountManager = (AccountManager)getContext().getSystemService(
                    Context.ACCOUNT_SERVICE);
            Account account = ((AccountAndBundleModel) data).getAccount();
            // The account is added with a null password, carrying only the bundle as its user
            // data, and is then allowed to use this app.
            mAccountManager.addAccountExplicitly(account, null, ((AccountAndBundleModel) data).getBundle());
            CertAuthenticationModel.getInstance().allowAccountToUseThisApp(account);
        }
    }

    @Override
    public Object loadInBackground(){
        long startPoint = System.currentTimeMillis();
        Object result = null;
        Log.d("legacyLoader","Generating Certificate from access Token");
        String accessToken=null;

        try {
            // An IOException gets exactly one retry. A second IOException is returned as the
            // result, and any other failure on the retry becomes CannotGenerateCertException.
            accessToken = mSynapseAuthenticationModel.refreshAndGetAccessToken();
        } catch(IOException e){
            Log.e(TAG, Log.getStackTraceString(e));
            try{
                accessToken = mSynapseAuthenticationModel.refreshAndGetAccessToken();
            } catch(IOException e1){
                Log.e(TAG, Log.getStackTraceString(e1));
                return e1;
            } catch(Exception e1){
                Log.e(TAG, Log.getStackTraceString(e1));
                e1.printStackTrace();
                return new CannotGenerateCertException("Cannot get a valid accessToken. unable to request for cert");
            }
        } catch(Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
        if(accessToken==null){
            // Without a token, an existing authenticated certificate counts as enough and null is
            // returned; otherwise the load fails with CannotGenerateCertException.
            if(CertAuthenticationModel.getInstance().hasAuthenticatedCert()){
                System.out.print("");
                return null;
            } else return new CannotGenerateCertException("Cannot get a valid accessToken. unable to request for cert");
        } else try {
            // A new CSR is created on every run, and its CSR text is sent along with the token.
            CertModel certModel = CertAuthenticationModel.getInstance().getnewCSR();
            String cert = null;
            try {
                 // Two-factor, terms-of-service and failed two-factor outcomes are returned at
                 // once, before anything is saved.
                 cert = CertAuthentication.getInstance().tokenLogin(accessToken, null, certModel.getCsr(), 30758400000L, true, true, false, null);
            } catch (Requires2FaException e) {
                Log.e(TAG, Log.getStackTraceString(e));
                return e;
            } catch (RequiresTOSException e) {
                Log.e(TAG, Log.getStackTraceString(e));
                return e;
            } catch (TFAFailed tfaFailed) {
                tfaFailed.printStackTrace();
                Log.e(TAG, Log.getStackTraceString(tfaFailed));
                return tfaFailed;
            }
            // The response must be JSON with a "cert" string. If the key is missing, a
            // JSONException is thrown, which becomes CannotGenerateCertException below.
            certModel.setSignedCert(new JSONObject(cert).getString("cert"));
            // The order matters. The JWT is built from certModel only after the signed cert is
            // set. User data is then read using that JWT, and both the JWT and the user data are
            // needed to save the certificate and generate the tokens.
            String certTest = CertAuthenticationModel.getInstance().buildJwtFromCert(certModel,true,true,null);
            UserDataV7 userData = UserProfileProcessor.getInstance().jwtGetUserDataV7(certModel.getUUid(),certTest);
            Account account = CertAuthenticationModel.getInstance().saveAuthenticatedCert(certModel, true, userData);
            CertAuthenticationModel.getInstance().generateAndSaveTokensFromJwt(certTest, userData, mSynapseAuthenticationModel.getPermittedApps());
            Log.d("legacyLoader","generating certificate time:"+(System.currentTimeMillis() - startPoint));

            SharedPreferences pref = ConfigurationHelper.getInstance(getContext()).getPreferences();
            // commit() writes synchronously on this background thread, so the preference is stored
            // before the Account is returned.
            pref.edit().putString("AUTHENTICATION_METHOD", AUTHENTICATION_METHOD.SIGNIN.toString()).commit();

            result = account;
        } catch(UsageException e){
            Log.e(TAG, Log.getStackTraceString(e));
            throw new CustomRuntimeException("Taronga dong");
        } catch(UnauthorizedException e){
            Log.e(TAG, Log.getStackTraceString(e));

            result=e;
        } catch(WSException |
                JSONException |
                IOException e){
            Log.e(TAG, Log.getStackTraceString(e));
            // Only the message survives this wrapping; the cause and the original type are lost.
            result = new CannotGenerateCertException(e.getMessage());
        }catch(InvalidTokenException e){
            Log.e(TAG, Log.getStackTraceString(e));
            result = e;
        }catch(CopException e){
            Log.e(TAG, Log.getStackTraceString(e));
            result = e;
        }catch(GeneralSecurityException e){
            Log.e(TAG, Log.getStackTraceString(e));
            result = e;
        }
        return result;
    }

}
