/*
 * Records on a worker thread that the user declined the marketing newsletter, marks the marketing
 * screen as not shown, then announces completion. isRunning is true only while onHandleIntent
 * runs, and the completion broadcast is sent even when saving throws.
 */
package com.tallavik.android.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.tallavik.android.auth.model.MarketingItem;

import java.util.ArrayList;

public class IntentServiceMarketingExplicitDecline extends IntentService {
    private static final String TAG = "IntentServiceMarketingExplicitDecline";
    /**
     * Same action string as IntentServiceNewsLetter's completion broadcast, so a receiver
     * registered for it hears both services finish.
     */
    public static final String KEY_FILTER_COMPLETE = "com.tallavik.cux.services.IntentServiceNewsLetter.KEY_FILTER_COMPLETE";
    public static volatile ArrayList<MarketingItem> items;
    public static boolean isRunning;

    public IntentServiceMarketingExplicitDecline() {
        super("IntentServiceNewsLetter");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        isRunning = true;
        try {
            MarketingItem.saveNewsLetterSelectionDecline(IntentServiceMarketingExplicitDecline.this);
            MarketingItem.setMarketingHasBeenShown(IntentServiceMarketingExplicitDecline.this, false);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        isRunning = false;
        Intent newIntent = new Intent(KEY_FILTER_COMPLETE);
        sendBroadcast(newIntent);
    }
}
