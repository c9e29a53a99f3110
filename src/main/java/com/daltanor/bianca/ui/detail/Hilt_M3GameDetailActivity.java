package com.daltanor.bianca.ui.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;

import dagger.hilt.android.internal.managers.k;

public abstract class Hilt_M3GameDetailActivity extends BaseControllerTargetActivity implements dagger.hilt.internal.b {

    /**
     * Volatile so that the double-checked locking in lazyComponentManager shows other threads a
     * fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.b componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public dagger.hilt.internal.b componentManager() {
        return lazyComponentManager();
    }

    public final dagger.hilt.android.internal.managers.b lazyComponentManager() {
        // The outer check skips the lock once the manager exists. The inner check, under the lock,
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.b createComponentManager() {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    public void inject() {
        // The flag makes injection run at most once, even if the context-available callback fires
        // again.
        if (!injected) {
            injected = true;
            ((M3GameDetailActivity_GeneratedInjector) generatedComponent()).injectM3GameDetailActivity((M3GameDetailActivity) this);
        }
    }

    private void _initHiltInternal() {
        // Injection is tied to context availability, which is dispatched inside the base onCreate,
        // so fields are set once super.onCreate returns.
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public Hilt_M3GameDetailActivity() {
        _initHiltInternal();
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
    }

    private k savedStateHandleHolder;

    private void initSavedStateHandleHolder() {
        // Only runs when the application is a Hilt component holder; otherwise
        // savedStateHandleHolder stays null.
        if (getApplication() instanceof dagger.hilt.internal.b) {
            savedStateHandleHolder = lazyComponentManager().b();
            // The creation extras are attached only when a() reports true.
            if (savedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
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
        // The null check covers the case where init was skipped. Clearing the field drops the
        // reference to the creation extras when the activity is destroyed.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }
}
