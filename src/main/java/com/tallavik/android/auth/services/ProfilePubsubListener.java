/*
 * Keeps a live subscription to profile-change events for the logged-in user and fans them out to
 * registered IProfileChange observers. On creation it stops itself unless a certificate login
 * exists. Otherwise it uses a pub/sub API key cached in shared preferences per user and
 * environment, or fetches one with GetApiKey. With a key, it binds to ServicePubSubSocket,
 * registers as that socket's profile-update observer and connects. Socket callbacks then become
 * onEmailVerify, onProfileUpdate or onAccountDeleted calls on every observer. onDestroy
 * disconnects, unbinds and cancels pending retries and fetches.
 */
package com.tallavik.android.auth.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.utils.ConfigurationHelper;
import com.tallavik.android.auth.utils.Utils;
import com.tallavik.android.auth.ws.ServicePubSubSocket;
import com.tallavik.android.core.ApiRequestHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public class ProfilePubsubListener extends Service implements ServicePubSubSocket.IProfileUpdate {
    private static final String TAG = "ProfilePubsubListener";
    private static final String KEY_api = "API_KEY";
    public static final String KEY_SERVICE_FILTER = "KEY_SERVICE_STARTED";
    private volatile String uuid;
    /**
     * Delay in milliseconds for the next key-fetch retry. It is doubled before each retry, so
     * retries wait 1000, 2000, 4000 ms and so on, and it is not reset while the service lives.
     */
    private long retryTime = 500l;

    SharedPreferences prefs;
    private ServicePubSubSocket.PubSubBinder mPubSubBinder;
    private boolean socketBound = false;
    private boolean socketBindRequested = false;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no instance is
     * alive.
     */
    private static ProfilePubsubListener instance;
    private Handler restryGetAPiHandler;
    private AsyncTask lastTask;
    private Collection<IProfileChange> profileChangeObserver;
    ServicePubSubSocket mServicePubSubSocket;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            socketBound = true;
            // The cast to PubSubBinder holds only when the bound service is ServicePubSubSocket
            // running in this process.
            mPubSubBinder = (ServicePubSubSocket.PubSubBinder) service;
            mServicePubSubSocket = mPubSubBinder.getService();
            mPubSubBinder.addProfileUpdateObserver(ProfilePubsubListener.this);
            mServicePubSubSocket.connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPubSubBinder.removeProfileUpdateObserver(ProfilePubsubListener.this);
            socketBound = false;
            if (mServicePubSubSocket != null) {
                mServicePubSubSocket.disconnect();
            }
            mServicePubSubSocket = null;
        }
    };


    /**
     * Posted by the handler after a delay. Each run replaces lastTask, so onDestroy can cancel the
     * newest fetch.
     */
    private Runnable retryGetApi = new Runnable() {
        @Override
        public void run() {
            lastTask = new GetApiKey().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    private ProfileSubBinder thisBinder = new ProfileSubBinder();
    private int WHAT_EMAIL_VERIFY = 0;
    private int WHAT_PROFILE_UPDATE = 1;
    private int WHAT_ACCOUNT_DELETED = 2;

    private void connectToSocket(String apiKey) {
        if (TextUtils.isEmpty(apiKey)) {
            return;
        }
        Intent i = new Intent(this, ServicePubSubSocket.class);
        i.putExtra("api_key", apiKey);
        i.putExtra("razerId", uuid);
        // onDestroy unbinds only when this is true, because unbinding a connection that was never
        // bound throws IllegalArgumentException.
        socketBindRequested = bindService(i, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * The preference key is the constant, then the uuid, then "qa" or "prod". Switching user or
     * server therefore looks up a different cached key.
     */
    private String createKEy() {
        return KEY_api + uuid + (isQa() ? "qa" : "prod");
    }

    private void dispatchProfileEvent(int what, Object data) {
        if (!profileChangeObserver.isEmpty()) {
            // Iterates over a copy so an observer may add or remove observers inside its callback
            // without a ConcurrentModificationException.
            for (IProfileChange observer : new ArrayList<IProfileChange>(profileChangeObserver)) {
                if (what == WHAT_EMAIL_VERIFY) {
                    observer.onEmailVerify();
                }
                if (what == WHAT_PROFILE_UPDATE) {
                    observer.onProfileUpdate();
                }
                if (what == WHAT_ACCOUNT_DELETED) {
                    observer.onAccountDeleted();
                }
            }
        }
    }

    public synchronized void addProfileChangeObserver(IProfileChange observer) {
        this.profileChangeObserver.add(observer);
    }

    @Override
    public void onAccountDeleted() {
        dispatchProfileEvent(WHAT_ACCOUNT_DELETED, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return thisBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        restryGetAPiHandler = new Handler();
        profileChangeObserver = Collections.synchronizedCollection(new ArrayList<IProfileChange>());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The handler, observer collection and prefs are created before this check, so onDestroy
        // and observer registration still find them after an early stop.
        if (!CertAuthenticationModel.getInstance().isCertLoggedIn()) {
            stopSelf();
            return;
        }
        uuid = CertAuthenticationModel.getInstance().getLoggedInUUid();
        if (prefs.contains(createKEy()) && !TextUtils.isEmpty(prefs.getString(createKEy(), ""))) {
            connectToSocket(prefs.getString(createKEy(), ""));
        } else {
            lastTask = new GetApiKey().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Announces the start under KEY_SERVICE_FILTER before any key fetch or socket connection
        // has finished.
        sendBroadcast(new Intent(KEY_SERVICE_FILTER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (mServicePubSubSocket != null) {
            mServicePubSubSocket.disconnect();
        }
        if (socketBindRequested) {
            unbindService(mServiceConnection);
        }
        restryGetAPiHandler.removeCallbacks(retryGetApi);
        if (lastTask != null && lastTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            lastTask.cancel(true);
        }
    }

    @Override
    public void onEmailVerfied() {
        dispatchProfileEvent(WHAT_EMAIL_VERIFY, null);
    }

    @Override
    public void onProfileUpdate() {
        dispatchProfileEvent(WHAT_PROFILE_UPDATE, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    public synchronized void removeProfileChangeObserver(IProfileChange observer) {
        this.profileChangeObserver.remove(observer);
    }

    public class GetApiKey extends AsyncTask<String, String, Object> {
        @Override
        public Object doInBackground(String... params) {
            try {
                String token = CertAuthenticationModel.getInstance().getLoggedInJWTToken();
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("access_token", token);
                String apiKeyUrl = "https://pubsub-api.vendor.example/apikey";
                if (isQa()) {
                    apiKeyUrl = "https://pubsub-api-staging.vendor.example/apikey";
                }
                // Posts the user's JWT as access_token and expects a JSON reply with an api_key
                // field.
                String res = ApiRequestHelper.rawPostRawUrl(apiKeyUrl, 200, jsonBody, null);
                JSONObject o = new JSONObject(res);
                System.out.print("");
                return o.getString("api_key");
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                // Failures are returned rather than thrown, so onPostExecute can decide on a retry
                // from the exception type.
                return e;
            }
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread. A non-empty key is stored with commit before connecting, so
            // the next onCreate finds it cached.
            if (o instanceof String && !TextUtils.isEmpty((String) o)) {
                prefs.edit().putString(createKEy(), (String) o).commit();
                connectToSocket((String) o);
            }
            //retry the contents
            else if (o instanceof IOException || !Utils.hasNetwork(ProfilePubsubListener.this)) {
                // Retries only for I/O failures or when no network is available. Other errors stop
                // the fetch until the service is created again.
                retryTime *= 2;
                restryGetAPiHandler.postDelayed(retryGetApi, retryTime);
            }
        }
    }


    /**
     * Returned from onBind; it declares no methods of its own.
     */
    public class ProfileSubBinder extends Binder {

    }

    /**
     * Callbacks for observers added with addProfileChangeObserver; each socket event invokes one
     * of them on every observer.
     */
    public interface IProfileChange {
        void onAccountDeleted();

        void onEmailVerify();

        void onProfileUpdate();
    }

    public static ProfilePubsubListener getInstance() {
        return instance;
    }

    /**
     * The same flag selects the staging key URL in GetApiKey and the "qa" suffix of the preference
     * key.
     */
    private boolean isQa() {
        return ConfigurationHelper.getInstance(this).getBoolean("KEY_BOOLEAN_USE_TEST_SERVER");
    }
}
