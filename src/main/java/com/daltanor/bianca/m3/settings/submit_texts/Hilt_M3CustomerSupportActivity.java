/*
 * Base for M3CustomerSupportActivity that injects it through Hilt and manages the saved-state
 * holder for its view models. The constructor registers a context-available listener, so inject
 * runs when the activity's context becomes available during ComponentActivity's onCreate. After
 * that, onCreate takes the SavedStateHandleHolder from the lazily built component manager, and
 * onDestroy clears it. The default view model factory goes through Hilt's activity factory.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import android.content.Context;
import android.os.Bundle;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_M3CustomerSupportActivity extends M3SubmitTextActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile to support the double-checked creation in componentManagerImpl.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    public final ActivityComponentManager componentManagerImpl() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second null check inside the lock stops two threads from both creating a
                // manager.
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

    public GeneratedComponentManager<?> componentManager() {
        return componentManagerImpl();
    }

    public void inject() {
        // Injection is driven by the listener, so this flag limits it to one pass even if it is
        // called again.
        if (!this.injected) {
            this.injected = true;
            ((M3CustomerSupportActivity_GeneratedInjector) generatedComponent()).injectM3CustomerSupportActivity((M3CustomerSupportActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the holder is fetched once the activity has been
        // created.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The local copy is null-checked because the holder is never set when the application is
        // not a GeneratedComponentManager.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only an application that implements GeneratedComponentManager provides a component to
        // take the holder from; otherwise the field stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManagerImpl = componentManagerImpl();
            this.savedStateHandleHolder = componentManagerImpl.getSavedStateHandleHolder();
            // Extras are stored only when the holder's isInvalid() returns true.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Hilt_M3CustomerSupportActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so injection happens on the first context dispatch, before
        // any subclass onCreate code that runs after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_M3CustomerSupportActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the ComponentActivity default factory so Hilt can build its view models, with
        // other view models falling back to the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
