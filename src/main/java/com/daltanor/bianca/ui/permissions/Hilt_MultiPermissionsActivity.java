package com.daltanor.bianca.ui.permissions;

import _COROUTINE.a;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

/**
 * Base class that MultiPermissionsActivity extends. It owns a lazily built component manager and
 * injects the activity's fields at most once per instance.
 */
public abstract class Hilt_MultiPermissionsActivity extends BaseActivity implements b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private k savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManagerInstance().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * manager, and the lock ensures only one manager is created if two threads race.
     */
    public final dagger.hilt.android.internal.managers.b getComponentManagerInstance() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.b createComponentManager() {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    public b componentManager() {
        return getComponentManagerInstance();
    }

    public Hilt_MultiPermissionsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection runs from the context-available callback, not directly in the constructor.
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MultiPermissionsActivity.this.inject();
            }
        });
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return a.m(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public void inject() {
        // The flag turns repeat calls into no-ops. The cast assumes this instance is a
        // MultiPermissionsActivity.
        if (!this.injected) {
            this.injected = true;
            ((MultiPermissionsActivity_GeneratedInjector) generatedComponent()).injectMultiPermissionsActivity((MultiPermissionsActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the holder's field on destroy drops its reference to the creation extras. The
        // holder is null when the application check in initSavedStateHandleHolder failed.
        k holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a = null;
        }
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the application is itself a component holder. Otherwise
        // savedStateHandleHolder stays null.
        if (getApplication() instanceof b) {
            k holder = getComponentManagerInstance().b();
            this.savedStateHandleHolder = holder;
            if (holder.a()) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }
}
