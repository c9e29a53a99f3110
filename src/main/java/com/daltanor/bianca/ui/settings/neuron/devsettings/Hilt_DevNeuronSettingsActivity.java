/*
 * Hilt base class for DevNeuronSettingsActivity that injects the activity once its context becomes
 * available. It lazily creates the ActivityComponentManager behind the generated component and
 * manages a SavedStateHandleHolder for the activity's lifetime. Injection is triggered by the
 * context-available listener registered in the constructor, not by an explicit call. onCreate sets
 * up the holder after super.onCreate, and onDestroy clears it.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.daltanor.bianca.common.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_DevNeuronSettingsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, so repeated context-available callbacks inject only once.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_DevNeuronSettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DevNeuronSettingsActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is set up only when the application implements GeneratedComponentManager.
        // Otherwise savedStateHandleHolder stays null, and onDestroy handles that case.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Only an invalid holder is given the default view model creation extras; a valid one
            // keeps what it already has.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework's default factory to Hilt's DefaultViewModelFactories, which returns
        // the factory this activity's view models are created with.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked lazy creation: the volatile field lets the unsynchronized first read see a
     * fully built manager, and the lock ensures createComponentManager runs at most once even when
     * threads race.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the component call, so a reentrant call during injection returns early
        // instead of injecting twice.
        this.injected = true;
        ((DevNeuronSettingsActivity_GeneratedInjector) generatedComponent()).injectDevNeuronSettingsActivity((DevNeuronSettingsActivity) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
