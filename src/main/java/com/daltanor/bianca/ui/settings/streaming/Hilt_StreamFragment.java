package com.daltanor.bianca.ui.settings.streaming;

import _COROUTINE.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.p1;
import androidx.work.impl.utils.f;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.j;
import dagger.hilt.android.internal.managers.n;
import dagger.hilt.internal.b;

import okhttp3.internal.platform.d;

/**
 * Hilt base for StreamFragment. Both onAttach overloads inject, and the injected flag keeps that
 * to a single run.
 */
public abstract class Hilt_StreamFragment extends BaseFragment implements b {

    private ContextWrapper componentContext;

    private volatile j componentManager;

    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();
    /**
     * Flipped before calling the injector, so repeated attaches never inject again.
     */
    private boolean injected = false;

    @Override
    public final j componentManager() {
        // Double-checked creation: the volatile read skips the lock once set. The locked second
        // check keeps a single manager across threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Accepts a first attach, or a repeat whose wrapper's j.b is this activity. A different
        // Context is refused because the wrapper is never rebuilt.
        f.b(wrapper == null || j.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag.
        if (componentContext == null) {
            componentContext = new n(
                    super.getContext(), this);
            disableGetContextFix = d.x(super.getContext());
        }
    }

    public j createComponentManager() {
        return new j(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // The flag can only be true once a wrapper exists. In that case the old wrapper is
        // returned even when the host context is gone.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return a.o(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((StreamFragment_GeneratedInjector) generatedComponent()).injectStreamFragment((StreamFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater anew on each call.
        return inflater.cloneInContext(new n(inflater, this));
    }
}
