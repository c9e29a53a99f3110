package com.daltanor.bianca.m3.settings.submit_texts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import dagger.hilt.android.internal.managers.k;
import dagger.hilt.internal.b;

/**
 * Base of M3FeedbackActivity on top of M3SubmitTextActivity. inject() casts this to that subclass.
 */
public abstract class Hilt_M3FeedbackActivity extends M3SubmitTextActivity implements b {
    private final Object componentManagerLock = new Object();
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private boolean injected = false;
    private k savedStateHandleHolder;

    @Override // dagger.hilt.internal.b
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    /**
     * Double-checked locking, so at most one manager is created.
     */
    public final dagger.hilt.android.internal.managers.b componentManagerImpl() {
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
        return componentManagerImpl();
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((M3FeedbackActivity_GeneratedInjector) generatedComponent()).injectM3FeedbackActivity((M3FeedbackActivity) this);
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
        k holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a = null;
        }
    }

    /**
     * Does nothing unless the application implements b. onDestroy tolerates the null holder that
     * results.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof b) {
            dagger.hilt.android.internal.managers.b componentManagerImpl = componentManagerImpl();
            this.savedStateHandleHolder = componentManagerImpl.b();
            // Extras are written only when a() on the holder returns true.
            if (this.savedStateHandleHolder.a()) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    /**
     * Registers injection on context-available, which ComponentActivity triggers inside its
     * onCreate.
     */
    public Hilt_M3FeedbackActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {
            @Override // androidx.activity.contextaware.b
            public void onContextAvailable(Context context) {
                // Safe to fire twice because inject() checks its flag.
                Hilt_M3FeedbackActivity.this.inject();
            }
        });
    }

    @Override // androidx.activity.ComponentActivity
    public p1 getDefaultViewModelProviderFactory() {
        return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
    }
}
