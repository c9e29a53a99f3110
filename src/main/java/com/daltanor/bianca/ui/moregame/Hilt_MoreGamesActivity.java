package com.daltanor.bianca.ui.moregame;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.p1;

import com.daltanor.bianca.common.ui.control.BaseControllerTargetActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Hilt base for MoreGamesActivity: it injects fields once when the context is available and wraps
 * the view model factory.
 */
public abstract class Hilt_MoreGamesActivity extends BaseControllerTargetActivity
    implements dagger.hilt.internal.b
{

    public Hilt_MoreGamesActivity()
    {
        // The flag starts false so the first inject() call performs injection and any later call
        // returns early.
        injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal()
    {
        // The listener fires when the context becomes available, before subclass onCreate code
        // runs, so injected fields are already set there.
        addOnContextAvailableListener(new androidx.activity.contextaware.b() {

            @Override
            public void onContextAvailable(Context context)
            {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder()
    {
        // The holder is only set up when the application is a component holder. Otherwise
        // savedStateHandleHolder stays null, and onDestroy checks for that.
        if (getApplication() instanceof dagger.hilt.internal.b)
        {
            savedStateHandleHolder = componentManagerInternal().b();
            if (savedStateHandleHolder.a())
            {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    public dagger.hilt.internal.b componentManager()
    {
        return componentManagerInternal();
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.b componentManagerInternal()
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

    public dagger.hilt.android.internal.managers.b createComponentManager()
    {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    @Override
    public final Object generatedComponent()
    {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public p1 getDefaultViewModelProviderFactory()
    {
        return _COROUTINE.a.m(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject()
    {
        // The flag is set before injecting, so a re-entrant call cannot inject a second time.
        if (!injected)
        {
            injected = true;
            ((MoreGamesActivity_GeneratedInjector)generatedComponent()).injectMoreGamesActivity((MoreGamesActivity)this);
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
        // This is null when the application check in initSavedStateHandleHolder did not pass.
        if (savedStateHandleHolder != null)
        {
            savedStateHandleHolder.a = null;
        }
    }

    /**
     * volatile is required for the double-checked lock, so other threads see a fully built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected;
    private k savedStateHandleHolder;
}
