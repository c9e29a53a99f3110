package com.tallavik.android.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the account SDK's Presenter: the screen logic behind a view, driven by its
 * activity's lifecycle (BaseActivity forwards the calls).
 */
public abstract class Presenter<V> {
    protected final Context mContext;
    protected final V mView;

    public Presenter(Activity activity, V view) {
        mContext = activity;
        mView = view;
    }

    public void onCreate() {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /** Closes the presenter's activity. */
    protected void finishActivity() {
        if (mContext instanceof Activity) ((Activity) mContext).finish();
    }
}
