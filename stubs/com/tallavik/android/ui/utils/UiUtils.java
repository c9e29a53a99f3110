package com.tallavik.android.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;
import com.tallavik.android.ui.R;

/** Stand-in for the account SDK's UiUtils: keyboard, size and no-network helpers of its screens. */
public final class UiUtils {
    private UiUtils() {}

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float dpToPixel(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static Snackbar createNoNetworkSnackbarAndShow(Activity activity, View view) {
        Snackbar snackbar = Snackbar.make(view, R.string.cux_no_network_connection, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }

    /** Stays until the user taps retry (or it is dismissed). */
    public static Snackbar createNoNetworkSnackbarPersistentWithRetry(Activity activity, View view, View.OnClickListener retry) {
        Snackbar snackbar = Snackbar.make(view, R.string.cux_no_network_connection, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.cux_gdpr_retry, retry);
        snackbar.show();
        return snackbar;
    }
}
