/*
 * Hilt base class for GameDetailActivity. It lazily creates an ActivityComponentManager, injects
 * the activity once its context becomes available, and sends default view model creation through
 * Hilt's activity factory. The constructor registers the context listener, so injection is tied to
 * the context-available dispatch rather than to any call from a subclass. onCreate links a
 * SavedStateHandleHolder when the application is a component manager, and onDestroy clears it.
 */
package com.daltanor.bianca.ui.detail;

import android.content.Context;
import android.os.Bundle;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_GameDetailActivity extends BaseControllerTargetActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked lazy init in lazyComponentManager publishes a fully
     * built manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so that a second context-available dispatch does not inject the fields again.
     */
    private boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return lazyComponentManager();
    }

    public final ActivityComponentManager lazyComponentManager() {
        // The first null check skips locking once the manager exists; the second, under the lock,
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

    /**
     * Overridable hook; lazyComponentManager calls it at most once per activity instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call during injection does nothing.
            injected = true;
            ((GameDetailActivity_GeneratedInjector) generatedComponent()).injectGameDetailActivity((GameDetailActivity) this);
        }
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public Hilt_GameDetailActivity() {
        _initHiltInternal();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt as the fallback delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    private void initSavedStateHandleHolder() {
        // Skipped when the application is not a component manager, which leaves the holder null;
        // onDestroy checks for that before clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = lazyComponentManager().getSavedStateHandleHolder();
            // The creation extras are attached only when isInvalid() reports true.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the holder is still null while the superclass's onCreate
        // runs.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initSavedStateHandleHolder skipped the holder or when onCreate never ran.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through the lazy manager, so every caller reaches the same manager instance.
        return lazyComponentManager().generatedComponent();
    }
}
