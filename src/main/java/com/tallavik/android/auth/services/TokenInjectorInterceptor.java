/*
 * Adds fixed headers to every outgoing OkHttp request: JSON accept and content types, the package
 * name, an origin chosen by the test-server flag, and a hash of the app's signing certificate. A
 * bearer token from the logged-in session is added too, except for user-existence lookups. The
 * static context must be assigned before the first request passes through.
 */
package com.tallavik.android.auth.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.utils.ConfigurationHelper;

import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInjectorInterceptor implements Interceptor {
    public static Context context;
    /**
     * Cached after the first non-null computation; a null result is computed again on the next
     * request.
     */
    private static String hash;

    /**
     * Returns the SHA-1 digest of the first signing certificate, Base64-encoded with line breaks
     * removed. It returns null when there are no signatures or any step throws.
     */
    public static String getHash(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length <= 0) {
                return null;
            }
            Signature signature = signatures[0];
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            messageDigest.update(signature.toByteArray());
            return new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT)).replace("\n", "");
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequest = request.newBuilder();

        newRequest.addHeader("accept", "application/json, text/plain, */*");
        newRequest.addHeader("accept-charset", "UTF-8");
        newRequest.addHeader("content-type", "application/json");
        newRequest.addHeader("packageName", context.getPackageName());
        if (ConfigurationHelper.getInstance(context).getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")) {
            //dev only
            newRequest.addHeader("origin", "https://id-staging.vendor.example");
        } else {
            newRequest.addHeader("origin", "https://id.vendor.example");
        }
        if (hash == null) {
            hash = getHash(context);
        }
        newRequest.addHeader("sha", hash);
        //validate if we need authentication token to be sent
        if (!request.url().encodedPath().matches(".*/user/.*/exists") && CertAuthenticationModel.getInstance().isLoggedIn()) {
            // Reached only while someone is logged in and only for paths other than ones like
            // /v1/user/abc/exists, which are sent without Authorization.
            try {
                newRequest.addHeader("Authorization", "Bearer " + CertAuthenticationModel.getInstance().getLoggedInJWTToken());
            } catch (Exception e) {
                // A failed token lookup aborts the request with an unchecked exception instead of
                // sending it without a token.
                throw new RuntimeException(e);
            }
        }
        return chain.proceed(newRequest.build());
    }
}
