package com.daltanor.bianca.m3.settings.haptics_option;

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

public abstract class Hilt_M3HapticOptionFragment extends BaseFragment implements dagger.hilt.internal.b {
    private ContextWrapper componentContext;
    private volatile j componentManager;
    private boolean disableGetContextFix;
    private boolean injected = false;
    private final Object componentManagerLock = new Object();

    @Override // dagger.hilt.internal.b
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets later calls skip the lock, and the second
     * null check keeps createComponentManager to one call per fragment.
     */
    public final j getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public j createComponentManager() {
        return new j(this);
    }

    public dagger.hilt.internal.b componentManager() {
        return getComponentManager();
    }

    @Override
    public Context getContext() {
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
     * The body runs once per fragment. The flag is read from the first attached context and is
     * never recomputed.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new n(super.getContext(), this);
            this.disableGetContextFix = d.x(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new n(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The condition holds on the first attach, while componentContext is still null.
        f.b(contextWrapper == null || j.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * The flag is set before injecting, so attaching again through either onAttach overload never
     * injects a second time.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((M3HapticOptionFragment_GeneratedInjector) generatedComponent()).injectM3HapticOptionFragment((M3HapticOptionFragment) this);
        }
    }
}
