package com.daltanor.bianca.ui.settings.nocontroller;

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
 * Hilt base for NoControllerFragment. Both onAttach overloads inject, but the injected flag limits
 * injection to once per instance.
 */
public abstract class Hilt_NoControllerFragment extends BaseFragment implements b {

    private ContextWrapper componentContext;

    private volatile j componentManager;

    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so a second onAttach or a re-entrant call never injects twice.
     */
    private boolean injected = false;

    @Override
    public final j componentManager() {
        // The volatile field lets the outer test skip the lock once it is set. The inner test
        // under the lock stops two threads from each creating a manager.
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
        // Passes on the first attach, or when j.b of the existing wrapper is this same activity.
        // The wrapper is built only once, so attaching to a different Context is refused.
        f.b(wrapper == null || j.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Built once; later attaches reuse the first wrapper and the first flag value.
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
        // disableGetContextFix is only set after the wrapper exists. When it is true, a detached
        // fragment still returns that earlier wrapper instead of null.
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
            ((NoControllerFragment_GeneratedInjector) generatedComponent()).injectNoControllerFragment((NoControllerFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A fresh n wrapper around this fragment is made on every call; nothing is cached.
        return inflater.cloneInContext(new n(inflater, this));
    }
}
