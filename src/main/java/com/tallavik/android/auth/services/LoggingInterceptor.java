/*
 * Logs each HTTP exchange passing through an OkHttp client: request URL, method, headers and body,
 * then response timing, headers, status and body. Each call gets a sequence number appended to the
 * log tag so lines of concurrent requests can be told apart. The response body is read and printed
 * only when the vendorAPI tag is loggable at debug level, and the response is returned unchanged.
 */
package com.tallavik.android.auth.services;

import android.content.SharedPreferences;
import android.util.Log;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.core.NotLoggedInException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor
{
    private SharedPreferences prefs;
    /**
     * Shared by all instances and incremented under the class lock in intercept, so each exchange
     * gets a distinct id.
     */
    private static long TRANSACTION_ID;
    private static final String TAG = "vendorAPI";


    /**
     * Prints only when detailed is true, so the two-argument overload never prints anything.
     */
    private void logDebug(String TAG, String message, boolean detailed) {

            if(detailed) {
                Log.d(TAG, message);
            }

    }

    private void logError(String TAG, String message)
    {
        logError(TAG, message,false);
    }

    private void logDebug(String TAG, String message)
    {
        logDebug(TAG, message,false);
    }

    /**
     * Always logs the message. With detailed set, it logs it again followed by the logged-in
     * user's login email, or with nothing appended when no user is logged in.
     */
    private void logError(String TAG, String message,boolean detailed) {
            Log.e(TAG, message);
            if(detailed) {
                String email;
                try {
                    email = CertAuthenticationModel.getInstance().getCachedLoggedInUserData().getFirstPrimaryEmail().Login;
                } catch (NotLoggedInException e) {
                    e.printStackTrace();
                    email = "";
                }
                Log.e(TAG, message + email);
            }

    }


    /**
     * Splits text longer than 3000 characters into 3000-character pieces. A 7000-character body
     * gives chunkCount 2 and logs chunks 0 to 2 as [0,3000), [3000,6000) and [6000,7000).
     */
    private void responseLog(String TAG, StringBuffer sb) {
        if(sb.length()>3000) {
            Log.d(TAG,"sb.length = " + sb.length());
            int chunkCount = sb.length() / 3000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = 3000 * (i + 1);
                if (max >= sb.length()) {
                    Log.e(TAG,"chunk " + i + " of " + chunkCount + ":" + sb.substring(3000 * i));
                } else {
                    Log.e(TAG, "chunk " + i + " of " + chunkCount + ":" + sb.substring(3000 * i, max));
                }
            }
        }
        else
        {
            Log.e(TAG, sb.toString());
        }
    }




    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        StringBuffer sb;

        Request request = chain.request();
        final long id;
        synchronized (LoggingInterceptor.class) {
            id = TRANSACTION_ID++;
        }

        long t1 = System.nanoTime();
        logDebug("----------------", "----------------------------");

        sb = new StringBuffer();
        sb.append("url:" + request.url() + " \n");
        sb.append("REQUEST type:" + request.method()+"\n");
        sb.append(String.format("Sending request %s%n%s", request.url(), request.headers())+"\n");

        Request copy = request;
        Buffer buffer = new Buffer();
        try
        {
            // body() is null for bodyless requests such as GET; the resulting exception is caught
            // below and the body is left out of the log.
            copy.body().writeTo(buffer);
            String toSend = buffer.readUtf8();
            logDebug(TAG+id,"toSend:"+toSend,false);
            sb.append("toSend:"+toSend);
        }
        catch (final Exception e)
        {
            // requests without a readable body are logged without it
        }


        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        logError(TAG+id,"RESPONSE",false);

        int statusCode = response.code();
        // Elapsed nanoseconds are divided by 1e6 to get milliseconds, so 12,500,000 ns prints as
        // 12.5ms.
        sb.append(String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()) + "\nstatuscode:" + statusCode + "\n");


        if (Log.isLoggable(TAG, Log.DEBUG))
        {
            try
            {
                // peekBody copies the body without consuming it, so the caller can still read the
                // response afterwards.
                String resp = response.peekBody(Long.MAX_VALUE).string();

                StringBuffer sb2 = new StringBuffer(resp);
                responseLog(TAG + id, sb2);

                sb.append("received:" + resp);

                // Status 200 goes through logDebug and any other status through logError, both
                // with detailed output.
                if(statusCode==200)
                    logDebug(TAG+id, sb.toString(),true);
                else
                    logError(TAG+id, sb.toString(), true);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                logDebug(TAG+id,sb.toString(),true);
            }
        }


        logDebug("------------------", "----------------------------");
        logDebug(TAG+id, "\n\n\n\n\n");

        return response;
    }

}
