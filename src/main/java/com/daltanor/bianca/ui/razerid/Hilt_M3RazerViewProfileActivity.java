/*
 * Adds one-time field injection for M3RazerViewProfileActivity on top of M3WebViewActivity. It
 * keeps its own flag and registers a context-available listener in the constructor, and its inject
 * override uses the inherited generatedComponent.
 */
package com.daltanor.bianca.ui.razerid;

import android.content.Context;

import com.daltanor.bianca.m3.webview.M3WebViewActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_M3RazerViewProfileActivity extends M3WebViewActivity {
    /**
     * Kept separately from any state in the parent, so this class's injector runs at most once per
     * instance.
     */
    private boolean injected = false;

    public Hilt_M3RazerViewProfileActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener calls inject through this, so the override below handles it.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_M3RazerViewProfileActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!this.injected) {
            // The cast assumes the inherited component implements
            // M3RazerViewProfileActivity_GeneratedInjector and that this object is an
            // M3RazerViewProfileActivity.
            this.injected = true;
            ((M3RazerViewProfileActivity_GeneratedInjector) generatedComponent()).injectM3RazerViewProfileActivity((M3RazerViewProfileActivity) this);
        }
    }
}
