package com.tallavik.android.auth.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the account SDK's TOSGetIntentService, which fetches the current terms of service
 * before the terms screen opens. The stand-in account service keeps no terms document, so there is
 * nothing to fetch: the service stops at once.
 */
public class TOSGetIntentService extends Service {
    /** Whether a fetch is under way. */
    public static boolean isRunning;

    public static Intent create(Context context, String ssiSessionToken) {
        return new Intent(context, TOSGetIntentService.class).putExtra("ssiSessionToken", ssiSessionToken);
    }

    /** The last terms document fetched: none, as nothing is fetched. */
    public static Object getLastResult() {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = false;
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
