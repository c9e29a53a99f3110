package com.daltanor.bianca.m3.settings.streaming;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.p1;
import androidx.work.impl.utils.f;

import dagger.hilt.android.internal.managers.j;
import dagger.hilt.android.internal.managers.n;
import dagger.hilt.internal.b;

import okhttp3.internal.platform.d;

/**
 * Base of M3StreamingFragment. inject() casts this to that subclass.
 */
public abstract class Hilt_M3StreamingFragment extends Fragment implements b {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    private volatile j componentManager;
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_M3StreamingFragment() {
    }

    public b componentManager() {
        return componentManagerImpl();
    }

    /**
     * Double-checked locking on a volatile field, so createComponentManager runs at most once.
     */
    public final j componentManagerImpl() {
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
     * Forwards a layout id to Fragment(int), which inflates it as the content view.
     */
    public Hilt_M3StreamingFragment(int i) {
        super(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = false;
        // Passes on the first attach or on re-attach to the same activity. A different activity is
        // reported through f.b.
        if (contextWrapper == null || j.b(contextWrapper) == activity) {
            sameActivity = true;
        }
        f.b(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Only the first call counts. Later context changes do not replace the wrapper or the flag.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new n(super.getContext(), this);
            this.disableGetContextFix = d.x(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public j createComponentManager() {
        return new j(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null while detached unless disableGetContextFix was set on first init.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return _COROUTINE.a.o(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Never reset, so injection happens at most once per instance.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((M3StreamingFragment_GeneratedInjector) generatedComponent()).injectM3StreamingFragment((M3StreamingFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so inflated views see the wrapping context.
        return layoutInflater.cloneInContext(new n(layoutInflater, this));
    }
}
