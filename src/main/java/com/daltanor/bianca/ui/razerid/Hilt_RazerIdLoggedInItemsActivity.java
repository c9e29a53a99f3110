/*
 * Gives RazerIdLoggedInItemsActivity its dependency-injection plumbing on top of AccountActivity.
 * The component manager is created on first demand, guarded by a lock, and then reused. Field
 * injection runs once from a context-available listener that ComponentActivity fires during
 * onCreate. The default ViewModel factory is wrapped for bound view models. After super.onCreate
 * the SavedStateHandleHolder is pulled from the component and given extras when invalid, and
 * onDestroy clears it, so overrides must keep calling super.
 */
package com.daltanor.bianca.ui.razerid;

import android.content.Context;
import android.os.Bundle;

import com.tallavik.android.ui.activity.account.AccountActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_RazerIdLoggedInItemsActivity extends AccountActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile publication lets the lock-free null check in getComponentManagerInstance see only a
     * completed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures the injector is invoked at most once for this activity instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManagerInstance().generatedComponent();
    }

    public final ActivityComponentManager getComponentManagerInstance() {
        // The first null test avoids locking after setup, and the second, inside the lock, keeps
        // two racing threads from each building a manager.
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
     * Called only from getComponentManagerInstance, so a new manager is made at most once per
     * instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManagerInstance();
    }

    public Hilt_RazerIdLoggedInItemsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Hooked up in the constructor so it is already registered when onCreate announces the
        // context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RazerIdLoggedInItemsActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Bound view models are served from the component; unbound ones fall back to the
        // superclass factory given here.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate fires the context-available listener, so fields are injected before the
        // holder setup that follows.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is flipped first so a nested call during injection becomes a no-op.
            this.injected = true;
            ((RazerIdLoggedInItemsActivity_GeneratedInjector) generatedComponent()).injectRazerIdLoggedInItemsActivity((RazerIdLoggedInItemsActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the application had no component, because initSavedStateHandleHolder skips
        // assignment then.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only an application that is a GeneratedComponentManager yields a holder; otherwise
        // nothing is stored.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManagerInstance().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Extras are supplied only while the holder is invalid, so an already valid holder
            // keeps its own.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
