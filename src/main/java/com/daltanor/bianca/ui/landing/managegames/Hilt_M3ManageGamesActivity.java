package com.daltanor.bianca.ui.landing.managegames;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Must only be extended by M3ManageGamesActivity, because inject() casts this to that type.
 */
public abstract class Hilt_M3ManageGamesActivity extends BaseControllerTargetActivity implements dagger.hilt.internal.b {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private k savedStateHandleHolder;

    public Hilt_M3ManageGamesActivity() {
        _initHiltInternal();
    }

    /**
     * Registered in the constructor so the callback exists before onCreate. ComponentActivity
     * dispatches it at the start of its onCreate, so fields are injected before subclass code
     * after super.onCreate runs.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context ctx) {
                inject();
            }
        });
    }

    /**
     * Acts only when the Application implements dagger.hilt.internal.b. Otherwise
     * savedStateHandleHolder stays null.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof dagger.hilt.internal.b) {
            k saveBundleHolder = getComponentManager().b();
            this.savedStateHandleHolder = saveBundleHolder;
            if (saveBundleHolder.a()) {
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

    public dagger.hilt.internal.b componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking. volatile stops another thread from seeing a half-built manager, and
     * the lock makes sure only one is created.
     */
    public final dagger.hilt.android.internal.managers.b getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * injected is set before the call, so a repeat call does nothing and a failed injection is not
     * retried.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((M3ManageGamesActivity_GeneratedInjector) generatedComponent()).injectM3ManageGamesActivity((M3ManageGamesActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate, by which point injection has already happened.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        // Drops the creation extras stored in onCreate, so the holder no longer refers to them.
        super.onDestroy();
        k kVar = this.savedStateHandleHolder;
        if (kVar != null) {
            kVar.a = null;
        }
    }
}
