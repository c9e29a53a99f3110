package com.tallavik.android.auth.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Stand-in for the account SDK's BaseTaskLoader: a framework AsyncTaskLoader (the SDK's screens use
 * android.app.LoaderManager) that keeps its result and loads when started without one.
 */
public abstract class BaseTaskLoader<T> extends AsyncTaskLoader<T> {
    private T result;

    public BaseTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        result = data;
        if (isStarted()) super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (result != null) deliverResult(result);
        if (takeContentChanged() || result == null) forceLoad();
    }

    @Override
    protected void onReset() {
        cancelLoad();
        result = null;
    }
}
