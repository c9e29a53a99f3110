/*
 * Gives its M3ManualPairingActivity subclass Hilt injection. A listener registered by the
 * constructor calls inject() once the activity has a context, and inject() takes its component
 * from a lazily built ActivityComponentManager. onCreate binds that manager's
 * SavedStateHandleHolder, and onDestroy clears it.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_M3ManualPairingActivity extends BaseActivity
        implements GeneratedComponentManager {
    /**
     * Volatile, so a manager built on one thread is seen fully constructed by every other thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() a no-op after the first call, so the fields are injected only once.
     */
    private boolean injected = false;
    /**
     * Stays null unless onCreate ran in an app whose Application implements
     * GeneratedComponentManager, which is why onDestroy checks it for null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public GeneratedComponentManager componentManager() {
        return obtainComponentManager();
    }

    public final ActivityComponentManager obtainComponentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            Object lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return (ActivityComponentManager) componentManager;
    }

    public Hilt_M3ManualPairingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor, so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new Hilt_M3ManualPairingActivity.ContextAvailableListener());
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManager =
                    obtainComponentManager();
            savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
            SavedStateHandleHolder saveStateHandleHolder = savedStateHandleHolder;
            // Only a holder still marked invalid receives the default creation extras; a valid
            // holder keeps the extras it already has.
            if (saveStateHandleHolder.isInvalid()) {
                saveStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }

        }
    }

    /**
     * Not final, so a subclass may supply its own manager; obtainComponentManager caches whatever
     * this returns.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return obtainComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory falls back to the superclass factory for view models it does not provide.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The casts require the component to implement the injector interface and this object to
        // be an M3ManualPairingActivity; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((M3ManualPairingActivity_GeneratedInjector) generatedComponent())
                    .injectM3ManualPairingActivity((M3ManualPairingActivity) this);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder saveStateHandleHolder = savedStateHandleHolder;
        if (saveStateHandleHolder != null) {
            saveStateHandleHolder.clear();
        }

    }

    // Injects the activity as soon as it has a context.
    class ContextAvailableListener implements OnContextAvailableListener {
        ContextAvailableListener() {
        }

        @Override
        public void onContextAvailable(Context context) {
            inject();
        }
    }
}
