package com.daltanor.bianca.ui.razerid;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.tallavik.android.ui.activity.account.AccountActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base class that RazerIdLoggedInItemsActivity extends. It owns one lazily created component
 * manager and injects the activity at most once.
 */
public abstract class Hilt_RazerIdLoggedInItemsActivity extends AccountActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private k savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManagerInstance().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.b getComponentManagerInstance() {
        // Double-checked locking. Volatile publication plus the lock ensure exactly one manager
        // even under concurrent first calls.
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

    public Hilt_RazerIdLoggedInItemsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection is deferred to the context-available callback instead of running in the
        // constructor.
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RazerIdLoggedInItemsActivity.this.inject();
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
        // The flag ensures single injection. The cast requires this instance to be a
        // RazerIdLoggedInItemsActivity.
        if (!this.injected) {
            this.injected = true;
            ((RazerIdLoggedInItemsActivity_GeneratedInjector) generatedComponent()).injectRazerIdLoggedInItemsActivity((RazerIdLoggedInItemsActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the application check failed. Clearing its field drops the stored creation
        // extras once the activity is destroyed.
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
