package com.tallavik.android.auth.presenter;

import android.content.Context;
import android.content.Intent;

import com.tallavik.android.auth.view.OOBEView;

/**
 * Stand-in for the account SDK's OOBEPresenter: the sign-in screen logic behind an OOBEView,
 * driven by its activity's lifecycle (StatefulBaseActivity forwards the calls).
 */
public abstract class OOBEPresenter<T> {
    protected final Context mContext;
    protected final OOBEView mView;
    /** When the last sign-in attempt started (ms). */
    protected long lastSigninExecute;

    public OOBEPresenter(Context context, OOBEView view) {
        mContext = context;
        mView = view;
    }

    public void onCreate() {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
