package com.daltanor.bianca.ui.razerid;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.tallavik.android.ui.activity.profilenav.ProfileNavActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base class that RazerIdGuestItemsActivity extends. It lazily builds one component manager and
 * injects fields once when a context becomes available.
 */
public abstract class Hilt_RazerIdGuestItemsActivity extends ProfileNavActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private k savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManagerInstance().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile read skips the lock once the manager exists, and the
     * lock ensures only one manager is ever created.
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

    public dagger.hilt.internal.b componentManager() {
        return getComponentManagerInstance();
    }

    public Hilt_RazerIdGuestItemsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection runs from the context-available callback, not in the constructor.
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RazerIdGuestItemsActivity.this.inject();
            }
        });
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public void inject() {
        // The flag makes later calls no-ops. The cast requires this instance to be a
        // RazerIdGuestItemsActivity.
        if (!this.injected) {
            this.injected = true;
            ((RazerIdGuestItemsActivity_GeneratedInjector) generatedComponent()).injectRazerIdGuestItemsActivity((RazerIdGuestItemsActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application was not a component holder. Otherwise clearing its field
        // releases the creation extras after destroy.
        k holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a = null;
        }
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the application is a component holder; otherwise the
        // field stays null.
        if (getApplication() instanceof dagger.hilt.internal.b) {
            k holder = getComponentManagerInstance().b();
            this.savedStateHandleHolder = holder;
            if (holder.a()) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }
}
