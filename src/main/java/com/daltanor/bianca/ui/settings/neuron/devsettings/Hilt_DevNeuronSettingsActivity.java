package com.daltanor.bianca.ui.settings.neuron.devsettings;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base activity that owns the Hilt component manager and injects DevNeuronSettingsActivity.
 */
public abstract class Hilt_DevNeuronSettingsActivity extends BaseActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private k savedStateHandleHolder;

    public Hilt_DevNeuronSettingsActivity() {
        _initHiltInternal();
    }

    /**
     * Injection is deferred until a context is available instead of running in the constructor.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DevNeuronSettingsActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is set up only when the application implements dagger.hilt.internal.b.
        // Otherwise savedStateHandleHolder stays null, and onDestroy handles that case.
        if (getApplication() instanceof dagger.hilt.internal.b) {
            k holder = componentManager_2().b();
            this.savedStateHandleHolder = holder;
            if (holder.a()) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    public dagger.hilt.android.internal.managers.b createComponentManager() {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return a.m(this, super.getDefaultViewModelProviderFactory());
    }

    public dagger.hilt.internal.b componentManager() {
        return componentManager_2();
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create at most one
     * manager.
     */
    public final dagger.hilt.android.internal.managers.b componentManager_2() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * The injected flag makes repeated calls no-ops. It is set before injecting, so a re-entrant
     * call also returns early.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((DevNeuronSettingsActivity_GeneratedInjector) generatedComponent()).injectDevNeuronSettingsActivity((DevNeuronSettingsActivity) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, before the holder reads the default creation extras.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored extras. The null check covers activities whose application did not go
        // through initSavedStateHandleHolder.
        k holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a = null;
        }
    }
}
