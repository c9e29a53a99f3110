/*
 * Adds Hilt support to M3SettingsActivity. The constructor registers a context-available listener
 * that injects the activity's members once through its component, which comes from an
 * ActivityComponentManager created on first use. onCreate then fetches the SavedStateHandleHolder
 * that onDestroy clears. The default view model factory is swapped for Hilt's.
 */
package com.daltanor.bianca.m3.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_M3SettingsActivity extends M3BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile lets the unlocked null check in activityComponentManager see a manager published by
     * another thread only after it is fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public final ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // This inner check makes a thread that waited on the lock reuse the manager the
                // first thread created.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    public GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public Hilt_M3SettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered at construction so fields are filled as soon as a context exists, before code
        // after super.onCreate in the subclass reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_M3SettingsActivity.this.inject();
            }
        });
    }

    public void inject() {
        // The flag is set before injecting, so a repeat or re-entrant call does nothing.
        if (!this.injected) {
            this.injected = true;
            ((M3SettingsActivity_GeneratedInjector) generatedComponent()).injectM3SettingsActivity((M3SettingsActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // By this point super.onCreate has already run the injection listener.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null unless the application is a GeneratedComponentManager, and then nothing is
        // cleared.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles its own view models and falls back to the framework default for
        // all others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager manager = activityComponentManager();
            this.savedStateHandleHolder = manager.getSavedStateHandleHolder();
            // Only an invalid holder receives the current creation extras, and a valid one keeps
            // what it has.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
