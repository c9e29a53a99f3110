/*
 * Base for M3MoreGamesActivity that connects it to Hilt's dependency graph on top of
 * BaseControllerTargetActivity. The constructor registers a context-available listener that calls
 * inject(). inject() gets the activity component from an ActivityComponentManager that is built
 * lazily on first use, then passes the activity to that component's injector. In onCreate the same
 * manager supplies a SavedStateHandleHolder, which onDestroy clears. The default ViewModel factory
 * is wrapped so that ViewModels Hilt provides are resolved for this activity.
 */
package com.daltanor.bianca.ui.moregame;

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

public abstract class Hilt_M3MoreGamesActivity extends BaseControllerTargetActivity
    implements GeneratedComponentManagerHolder
{

    public Hilt_M3MoreGamesActivity()
    {
        injected = false;
        // The listener is registered in the constructor so it is in place before the framework
        // reports that a context is available. Injection waits for that callback because the
        // component needs the attached application.
        _initHiltInternal();
    }

    private void _initHiltInternal()
    {
        addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context context)
            {
                // The injected flag makes a repeated callback harmless.
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder()
    {
        // Only an application that is itself a GeneratedComponentManager can supply the holder.
        // Otherwise savedStateHandleHolder stays null, and onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentManager)
        {
            savedStateHandleHolder = componentManagerInternal().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given the activity's default
            // ViewModel creation extras.
            if (savedStateHandleHolder.isInvalid())
            {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public GeneratedComponentManager<?> componentManager()
    {
        return componentManagerInternal();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManagerInternal()
    {
        if (componentManager == null)
        {
            synchronized (componentManagerLock)
            {
                if (componentManager == null)
                {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * This method is public and not final, so a subclass can return its own manager.
     * componentManagerInternal calls it at most once per instance.
     */
    public ActivityComponentManager createComponentManager()
    {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent()
    {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Hilt's activity factory wraps the inherited factory, which stays the fallback for
        // ViewModels that Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject()
    {
        if (!injected)
        {
            // The flag is set before the injector call, so every later call does nothing, even if
            // that call throws. The cast requires the component to implement
            // M3MoreGamesActivity_GeneratedInjector and this object to be an M3MoreGamesActivity.
            // Otherwise a ClassCastException is thrown.
            injected = true;
            ((M3MoreGamesActivity_GeneratedInjector)generatedComponent()).injectM3MoreGamesActivity((M3MoreGamesActivity)this);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The holder is null when the application was not a GeneratedComponentManager in onCreate.
        if (savedStateHandleHolder != null)
        {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * The field is volatile so that a thread taking the unlocked read in componentManagerInternal
     * sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * This flag limits field injection to once per instance.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;
}
