/*
 * Loads the marketing items on a worker thread, publishes them through the static items field,
 * then broadcasts KEY_FILTER_COMPLETE. Callers can check isRunning, which is set while the load
 * runs, and read items once the broadcast arrives. The broadcast goes out whether or not the load
 * succeeded.
 */
package com.tallavik.android.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.tallavik.android.auth.model.MarketingItem;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.WSException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class IntentServiceNewsLetter extends IntentService {
    private static final String TAG = "IntentServiceNewsLetter";
    public static final String KEY_FILTER_COMPLETE = "com.tallavik.cux.services.IntentServiceNewsLetter.KEY_FILTER_COMPLETE";
    public static volatile ArrayList<MarketingItem> items;
    public static boolean isRunning;

    public IntentServiceNewsLetter() {
        super("IntentServiceNewsLetter");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        isRunning = true;
        try {
            // On any caught failure, items keeps whatever list an earlier run stored, which may be
            // null.
            items = (ArrayList<MarketingItem>) MarketingItem.getMarketingItems(IntentServiceNewsLetter.this);
        } catch (WSException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (UsageException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (UnauthorizedException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            try {
                // An I/O failure pauses one second before the completion broadcast goes out.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        isRunning = false;
        Intent newIntent = new Intent(KEY_FILTER_COMPLETE);
        sendBroadcast(newIntent);
    }
}
