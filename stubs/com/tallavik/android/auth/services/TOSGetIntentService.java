package com.tallavik.android.auth.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the account SDK's TOSGetIntentService, which fetches the current terms of service
 * before the terms screen opens. The stand-in account service keeps no terms document, so there is
 * nothing to fetch: the service stops at once.
 */
public class TOSGetIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
