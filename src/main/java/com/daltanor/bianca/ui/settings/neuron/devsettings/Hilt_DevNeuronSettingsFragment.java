package com.daltanor.bianca.ui.settings.neuron.devsettings;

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

import okhttp3.internal.platform.d;

/**
 * Base fragment that wraps its context for Hilt and injects DevNeuronSettingsFragment once it is
 * attached.
 */
public abstract class Hilt_DevNeuronSettingsFragment extends BaseFragment implements dagger.hilt.internal.b {
    private ContextWrapper componentContext;
    private volatile j componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Builds the wrapper only once. Later attaches keep the first componentContext.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new n(super.getContext(), this);
            this.disableGetContextFix = d.x(super.getContext());
        }
    }

    public j createComponentManager() {
        return new j(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless disableGetContextFix is set. In that case a wrapper
        // is built even without a base context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public p1 getDefaultViewModelProviderFactory() {
        return a.o(this, super.getDefaultViewModelProviderFactory());
    }

    public dagger.hilt.internal.b componentManager() {
        return componentManager_2();
    }

    /**
     * Double-checked locking on the volatile field keeps manager creation to a single instance.
     */
    public final j componentManager_2() {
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
     * Injection happens at most once, even though both onAttach overloads call this.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((DevNeuronSettingsFragment_GeneratedInjector) generatedComponent()).injectDevNeuronSettingsFragment((DevNeuronSettingsFragment) this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with an n wrapper around itself, so views inflated by this
        // fragment get the wrapped context.
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new n(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        // The context wrapper must exist before inject(), because the component is reached through
        // it.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes only if no wrapper exists yet or j.b of the existing one is this same activity.
        // The message shows that reattaching to a different context is rejected.
        f.b(contextWrapper == null || j.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
