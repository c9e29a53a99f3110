package com.daltanor.bianca.m3.settings.trigger_option;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.p1;

import com.daltanor.bianca.m3.settings.M3BaseActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base of M3TriggerOptionsActivity. It owns the Hilt component manager and injects the activity's
 * fields at most once per instance.
 */
public abstract class Hilt_M3TriggerOptionsActivity extends M3BaseActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private k savedStateHandleHolder;
    private boolean injected = false;

    public dagger.hilt.internal.b componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking. The volatile field avoids the lock after first creation. The lock
     * keeps concurrent first callers from creating two managers.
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

    public Hilt_M3TriggerOptionsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // This runs at the start of ComponentActivity's onCreate, so controllerManager is set
        // before subclass code following super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Skipped when the application is not a component holder. The holder then stays null,
        // which onDestroy tolerates.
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
        return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Set before injecting, so repeat calls never inject twice.
        if (!injected) {
            injected = true;
            ((M3TriggerOptionsActivity_GeneratedInjector) this.generatedComponent()).injectM3TriggerOptionsActivity((M3TriggerOptionsActivity) this);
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
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
