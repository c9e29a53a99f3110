/*
 * Ties M3FeedbackActivity into Hilt. The constructor registers a listener that injects the
 * activity once its context becomes available, and the lifecycle hooks manage a
 * SavedStateHandleHolder taken from the component manager. The manager is built lazily and shared
 * by generatedComponent, inject and the holder setup, so all three reach the same activity
 * component. onDestroy clears the holder, and view models from the default factory are created
 * through Hilt's activity factory.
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

public abstract class Hilt_M3FeedbackActivity extends M3SubmitTextActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so the unlocked read in componentManagerImpl never sees a half-built manager.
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
                // Rechecked under the lock so that only the first of several racing threads
                // creates the manager.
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
        // One-shot flag, so a second context-available callback does not inject again.
        if (!this.injected) {
            this.injected = true;
            ((M3FeedbackActivity_GeneratedInjector) generatedComponent()).injectM3FeedbackActivity((M3FeedbackActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holder setup comes after super.onCreate, so by then the context listener has already run
        // inject.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local and null-checked so the holder is cleared only when setup stored one.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    /**
     * Does nothing unless the application implements GeneratedComponentManager. onDestroy tolerates the null holder that
     * results.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManagerImpl = componentManagerImpl();
            // The holder comes from the same lazily created manager that inject uses, so both
            // share one component manager.
            this.savedStateHandleHolder = componentManagerImpl.getSavedStateHandleHolder();
            // Extras are written only when isInvalid() on the holder returns true.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Hilt_M3FeedbackActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so that injected fields are set before subclass onCreate
        // code that follows super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_M3FeedbackActivity.this.inject();
            }
        });
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt builds its own view models, and any others fall back to the ComponentActivity
        // default factory that is passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
