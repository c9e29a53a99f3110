/*
 * Base activity for the thumb stick settings screen that connects it to Hilt. The constructor
 * registers a listener that calls inject once the activity has a context. inject then asks the
 * lazily built activity component to fill the subclass's fields. onCreate links a
 * SavedStateHandleHolder from the same component manager, and onDestroy clears it. View model
 * creation is routed through Hilt's activity factory.
 */
package com.daltanor.bianca.m3.settings.thumbstick;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.daltanor.bianca.m3.settings.M3BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_M3ThumbStickSettingsActivity extends M3BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Built at most once, under componentManagerLock; volatile lets the double-checked read
     * outside the lock see a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_M3ThumbStickSettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits for context availability, which ComponentActivity dispatches during
        // onCreate, because the constructor runs before the activity is attached to its
        // application.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is only set up when the application hosts a Hilt component; otherwise the
        // field stays null and onDestroy skips the clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform factory so that view models bound in Hilt come from the activity
        // component, with the super factory passed in as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag stops a repeated context callback from injecting twice; the cast needs the
        // concrete instance to be an M3ThumbStickSettingsActivity.
        if (!injected) {
            injected = true;
            ((M3ThumbStickSettingsActivity_GeneratedInjector) this.generatedComponent()).injectM3ThumbStickSettingsActivity((M3ThumbStickSettingsActivity) this);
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
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
