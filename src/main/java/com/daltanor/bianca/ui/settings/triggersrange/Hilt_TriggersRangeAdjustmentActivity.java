package com.daltanor.bianca.ui.settings.triggersrange;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.BaseActivity;

/**
 * Hilt base for TriggersRangeAdjustmentActivity. Injection is driven by the context-available
 * callback, not by onCreate.
 */
public abstract class Hilt_TriggersRangeAdjustmentActivity extends BaseActivity implements dagger.hilt.internal.b {

    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private dagger.hilt.android.internal.managers.k savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so a repeated context callback injects only once.
     */
    private boolean injected = false;

    @Override
    public final dagger.hilt.android.internal.managers.b componentManager() {
        // The volatile field plus the locked second check give one manager even under concurrent
        // first calls.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private void _initHiltInternal() {
        // Registered in the constructor so the callback is in place before the context becomes
        // available.
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public Hilt_TriggersRangeAdjustmentActivity() { _initHiltInternal();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the Application implements the same interface. Otherwise
        // savedStateHandleHolder stays null.
        if (getApplication() instanceof dagger.hilt.internal.b) {
            savedStateHandleHolder = componentManager().b();
            if (savedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local and null-checked because the holder is never set when that interface
        // is absent.
        dagger.hilt.android.internal.managers.k localSavedStateHandleHolder = savedStateHandleHolder;
        if (localSavedStateHandleHolder != null) {
            localSavedStateHandleHolder.a = null;
        }
    }

    public dagger.hilt.android.internal.managers.b createComponentManager() {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return a.m(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((TriggersRangeAdjustmentActivity_GeneratedInjector) generatedComponent()).injectTriggersRangeAdjustmentActivity((TriggersRangeAdjustmentActivity) this);
        }
    }
}
