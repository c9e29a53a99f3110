package com.daltanor.bianca.m3.settings.thumbstick;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.p1;

import com.daltanor.bianca.m3.settings.M3BaseActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base of M3ThumbStickSettingsActivity. It owns the Hilt component manager and injects the
 * activity's fields at most once per instance.
 */
public abstract class Hilt_M3ThumbStickSettingsActivity extends M3BaseActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private k savedStateHandleHolder;
    private boolean injected = false;

    public dagger.hilt.internal.b componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking. The volatile read lets later calls skip the lock. The lock ensures
     * only one manager is created if two threads race on first access.
     */
    public final dagger.hilt.android.internal.managers.b getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_M3ThumbStickSettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity fires this listener at the start of its onCreate, so injected fields
        // are set before subclass code after super.onCreate runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Skipped when the application is not a component holder. savedStateHandleHolder then
        // stays null, and onDestroy checks for that.
        if (getApplication() instanceof dagger.hilt.internal.b) {
            k savedStateHandleHolder = getComponentManager().b();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.a()) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    public dagger.hilt.android.internal.managers.b createComponentManager() {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return a.m(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag makes repeated calls a no-op.
        if (!injected) {
            injected = true;
            ((M3ThumbStickSettingsActivity_GeneratedInjector) this.generatedComponent()).injectM3ThumbStickSettingsActivity((M3ThumbStickSettingsActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the creation extras stored in onCreate, so the holder keeps no reference after
        // destroy.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
