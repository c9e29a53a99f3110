/*
 * Gives MultiPermissionsActivity its dependency-injection plumbing on top of BaseActivity. An
 * ActivityComponentManager is created lazily on first use and kept for the life of the activity. A
 * context-available listener registered in the constructor injects fields once, and
 * ComponentActivity fires that listener from inside onCreate. The default ViewModel factory is
 * wrapped so bound view models come from the component. After super.onCreate the component's
 * SavedStateHandleHolder is fetched and given creation extras if needed, and onDestroy clears it,
 * so both methods must keep calling super first.
 */
package com.daltanor.bianca.ui.permissions;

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

public abstract class Hilt_MultiPermissionsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null test in getComponentManagerInstance never sees a half-built
     * manager written by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject idempotent: a second context-available callback or a direct call does nothing.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManagerInstance().generatedComponent();
    }

    public final ActivityComponentManager getComponentManagerInstance() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached only from getComponentManagerInstance, so it runs at most once per activity
     * instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManagerInstance();
    }

    public Hilt_MultiPermissionsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so the listener is in place before onCreate dispatches the
        // context-available event.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MultiPermissionsActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which is still used for view models the component does not
        // bind.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: it fires the context-available listener, so fields are
        // injected before the holder is set up.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a re-entrant call during injection cannot
            // inject twice.
            this.injected = true;
            ((MultiPermissionsActivity_GeneratedInjector) generatedComponent()).injectMultiPermissionsActivity((MultiPermissionsActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null when the application is not a GeneratedComponentManager, because
        // initSavedStateHandleHolder then never assigns it.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Without an application-level component there is no holder to fetch, and the field stays
        // null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManagerInstance().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Only an invalid holder receives this activity's default creation extras; a valid one
            // keeps the extras it already has.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
