/*
 * Base activity that connects the trigger options screen to Hilt. A listener added in the
 * constructor injects fields once a context exists, using an activity component manager built
 * lazily on first use. After super.onCreate, a SavedStateHandleHolder from that manager is stored,
 * and onDestroy clears it. Default view model creation goes through Hilt's activity factory.
 */
package com.daltanor.bianca.m3.settings.trigger_option;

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

public abstract class Hilt_M3TriggerOptionsActivity extends M3BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Created once via double-checked locking on componentManagerLock; volatile makes the unlocked
     * null check read a completely built instance.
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

    public Hilt_M3TriggerOptionsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Deferred to the context-available callback, which runs inside onCreate, because no
        // application is reachable while the constructor runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a Hilt application the holder is never assigned, which is why onDestroy checks
        // it for null.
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
        // Hilt's factory resolves view models from the activity component and is given the super
        // factory to fall back on.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guards against injecting twice if the callback fires again; the cast only succeeds when
        // this object is an M3TriggerOptionsActivity.
        if (!injected) {
            injected = true;
            ((M3TriggerOptionsActivity_GeneratedInjector) this.generatedComponent()).injectM3TriggerOptionsActivity((M3TriggerOptionsActivity) this);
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
