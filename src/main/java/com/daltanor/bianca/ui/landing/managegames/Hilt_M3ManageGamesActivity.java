/*
 * Base activity that hooks M3ManageGamesActivity into Hilt. The constructor registers a
 * context-available listener that calls inject(), and inject() runs at most once, casting the
 * activity component to M3ManageGamesActivity_GeneratedInjector. The component manager is created
 * lazily under double-checked locking and shared by generatedComponent(), componentManager() and
 * the saved-state setup. onCreate attaches a SavedStateHandleHolder after super.onCreate, and
 * onDestroy clears it. The default ViewModel factory is wrapped so that Hilt can build the
 * activity's ViewModels.
 */
package com.daltanor.bianca.ui.landing.managegames;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_M3ManageGamesActivity extends BaseControllerTargetActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * A private lock object, so this synchronization does not contend with other locks taken on
     * the activity.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Stops inject() from running twice if the context-available callback fires again.
     */
    private boolean injected = false;
    /**
     * Set in onCreate and cleared in onDestroy; it stays null when the Application is not a
     * GeneratedComponentManager, which is why onDestroy checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_M3ManageGamesActivity() {
        // Registered in the constructor so that the listener is in place before the context
        // becomes available.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context ctx) {
                inject();
            }
        });
    }

    /**
     * Acts only when the Application implements GeneratedComponentManager. Otherwise
     * savedStateHandleHolder stays null.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder saveBundleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = saveBundleHolder;
            // An invalid holder is given the activity's default ViewModel creation extras, so a
            // SavedStateHandle can be built later; a valid holder keeps what it already has.
            if (saveBundleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Public and non-final, so a subclass can supply a different manager; getComponentManager
     * calls it at most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // The first, unlocked check skips synchronization once the manager exists; the second
        // check inside the lock stops two threads from both creating one.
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
        // Passes the superclass factory to Hilt as the fallback for ViewModels that Hilt itself
        // does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a re-entrant call during injection
            // returns at once.
            this.injected = true;
            ((M3ManageGamesActivity_GeneratedInjector) generatedComponent()).injectM3ManageGamesActivity((M3ManageGamesActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context-available listener has already
        // injected the activity.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when initSavedStateHandleHolder skipped setup because the Application was not
        // a GeneratedComponentManager.
        SavedStateHandleHolder kVar = this.savedStateHandleHolder;
        if (kVar != null) {
            kVar.clear();
        }
    }
}
