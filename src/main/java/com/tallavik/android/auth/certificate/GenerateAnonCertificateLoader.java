/*
 * Background loader that makes sure an anonymous certificate exists. It returns true when the
 * certificate model already holds one; otherwise it generates and saves one and returns the
 * resulting CertModel. Failures are returned as result objects rather than thrown, except
 * UsageException, which is rethrown as an unchecked CustomRuntimeException. deliverResult only
 * forwards to the base class.
 */
package com.tallavik.android.auth.certificate;

import android.content.Context;
import android.util.Log;

import com.tallavik.android.auth.certificate.exceptions.CannotGenerateCertException;
import com.tallavik.android.auth.certificate.exceptions.CustomRuntimeException;
import com.tallavik.android.auth.loaders.BaseTaskLoader;
import com.tallavik.android.auth.model.ModelCache;
import com.tallavik.android.auth.model.SynapseAuthenticationModel;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.WSException;

import java.io.IOException;

import org.json.JSONException;

public class GenerateAnonCertificateLoader extends BaseTaskLoader<Object> {
SynapseAuthenticationModel mSynapseAuthenticationModel;
CertAuthenticationModel mCertAuthenticationModel;
private static final String TAG = "GenerateAnonCertLoader";

public GenerateAnonCertificateLoader(Context context) {
        super(context);
        mSynapseAuthenticationModel = ModelCache.getInstance(context).getAuthenticationModel();
        mCertAuthenticationModel = CertAuthenticationModel.getInstance();
        }

@Override
public void deliverResult(Object data){
        super.deliverResult(data);
        }

@Override
public Object loadInBackground(){
        //Check if current anon exists, return true if exists else generate
        Object result = null;
        if(mCertAuthenticationModel.hasAnon()){
        // Returns Boolean true rather than a CertModel, so consumers must handle both result
        // types.
        return true;
        }
        long start = System.currentTimeMillis();
        try {
        CertModel anonCert = CertAuthenticationModel.getInstance().generateAonCertAndSave();
        Log.d("GenerateAnonCert","generating certificate time:"+(System.currentTimeMillis()-start));
        result = anonCert;
        try {
        // The half-second pause runs only after a successful generation. An interrupt ends it
        // early, and the interrupt flag is set again so the loader's thread can still see it.
        Thread.sleep(500);
        } catch(InterruptedException e){
        Log.e(TAG, Log.getStackTraceString(e));
        Thread.currentThread().interrupt();
        }
        } catch(WSException | JSONException e){
        Log.e(TAG, Log.getStackTraceString(e));
        // Network and JSON failures, like the IO failures below, are wrapped in
        // CannotGenerateCertException, which keeps only the message.
        result=new CannotGenerateCertException(e.getMessage());
        } catch(IOException e){
        Log.e(TAG, Log.getStackTraceString(e));
        result=new CannotGenerateCertException(e.getMessage());
        } catch(UsageException e){
        Log.e(TAG, Log.getStackTraceString(e));
        throw new CustomRuntimeException("Taronga dong");
        } catch(UnauthorizedException e){
        Log.e(TAG, Log.getStackTraceString(e));
        result = e;
        } catch(SecurityException e){
        // A SecurityException is returned as it is, without logging.
        result = e;
        }
        return result;
        }
        }
