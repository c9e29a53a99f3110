/*
 * Wires TriggersRangeAdjustmentActivity into Hilt. The constructor registers a context-available
 * listener, so fields are injected while super.onCreate runs, before the subclass's code that
 * follows it. After creation, the activity component's saved state holder is fetched and, when
 * invalid, given the default view model creation extras; onDestroy clears it. The lazily built
 * component manager supplies both injection and the view model factory.
 */
package com.daltanor.bianca.ui.settings.triggersrange;

import android.content.Context;
import android.os.Bundle;

import com.daltanor.bianca.common.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_TriggersRangeAdjustmentActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The first call builds the manager under the lock, and the volatile field lets later calls
     * return it without locking.
     */
    @Override
    public final ActivityComponentManager componentManager() {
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
     * Called from the constructor, so the listener is in place before any context becomes
     * available.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public Hilt_TriggersRangeAdjustmentActivity() { _initHiltInternal();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    /**
     * Skipped when the application does not hold a Hilt component, which leaves the holder null so
     * onDestroy does nothing.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local so the null check and the clear call see the same reference.
        SavedStateHandleHolder localSavedStateHandleHolder = savedStateHandleHolder;
        if (localSavedStateHandleHolder != null) {
            localSavedStateHandleHolder.clear();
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Guarded by the injected flag so the listener's call injects only once per instance.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((TriggersRangeAdjustmentActivity_GeneratedInjector) generatedComponent()).injectTriggersRangeAdjustmentActivity((TriggersRangeAdjustmentActivity) this);
        }
    }
}
