/*
 * Gives RazerIdGuestItemsActivity its dependency-injection plumbing on top of ProfileNavActivity.
 * A component manager is built lazily with double-checked locking and reused for the activity's
 * life. Fields are injected once when ComponentActivity signals from onCreate that the context is
 * available. The default ViewModel factory is wrapped to serve bound view models. After
 * super.onCreate the component's SavedStateHandleHolder is taken and given extras if it is not yet
 * valid, and onDestroy clears it after super.onDestroy.
 */
package com.daltanor.bianca.ui.razerid;

import android.content.Context;
import android.os.Bundle;

import com.tallavik.android.ui.activity.profilenav.ProfileNavActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_RazerIdGuestItemsActivity extends ProfileNavActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread that skips the lock still reads a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject run its body at most once per activity instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManagerInstance().generatedComponent();
    }

    public final ActivityComponentManager getComponentManagerInstance() {
        // The fast path avoids locking once the manager exists, and the second null test inside
        // the lock keeps racing threads from each creating a manager.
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
     * Only getComponentManagerInstance calls this, under the lock, so it runs once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManagerInstance();
    }

    public Hilt_RazerIdGuestItemsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered during construction so it is present before onCreate dispatches the
        // context-available event.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RazerIdGuestItemsActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Bound view models come from the component, and everything else falls back to the
        // superclass factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling super first matters: it triggers the context-available listener, so injection is
        // done before the holder is initialized.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public void inject() {
        if (!this.injected) {
            // Setting the flag before injecting stops a re-entrant call from injecting again.
            this.injected = true;
            ((RazerIdGuestItemsActivity_GeneratedInjector) generatedComponent()).injectRazerIdGuestItemsActivity((RazerIdGuestItemsActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application carries no component, since the holder is assigned only in
        // that case.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // The holder exists only when the application is itself a GeneratedComponentManager;
        // otherwise the field stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManagerInstance().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Only an invalid holder is given this activity's default creation extras; a valid one
            // is left unchanged.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
