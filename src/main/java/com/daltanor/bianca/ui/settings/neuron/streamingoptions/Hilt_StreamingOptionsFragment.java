/*
 * Gives the streaming-options fragment Hilt injection on top of BaseFragment. Attaching wraps the
 * host context once, creates a component manager lazily under a lock, and injects the
 * StreamingOptionsFragment subclass a single time. The wrapped context is returned from
 * getContext, and it also backs every inflater from onGetLayoutInflater, so those paths carry the
 * fragment's component. ViewModels come from a factory that Hilt wraps around the default one. In
 * each onAttach overload the wrapper is initialised first and injection second.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_StreamingOptionsFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Kept across detach and reattach. onAttach(Activity) compares its activity with the new one
     * and rejects a different host.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile is needed for the lock-free first read in componentManager() to see a completely
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * True after the first inject() call. Later attaches skip injection.
     */
    private boolean injected = false;

    public Hilt_StreamingOptionsFragment() {
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // whether the getContext() fix is turned off for this context
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no host yet, null is returned, which is plain fragment behaviour. If the fix flag
        // is disabled, the cached wrapper is returned instead whenever one exists.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater is cloned into a wrapper around itself, so layouts inflated for this
        // fragment resolve through its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // The first null test avoids locking once the manager exists. The second test stops two
        // threads from each creating one.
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
     * Subclasses may override this to supply another manager. It runs at most once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // Only a context already wrapped by an earlier attach can differ from the new activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        // fails when the fragment is attached again to a different activity
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Marked done before injecting, so an exception thrown by the injector is not retried on
        // reattach. The cast fails for any subclass other than StreamingOptionsFragment.
        if (!this.injected) {
            this.injected = true;
            ((StreamingOptionsFragment_GeneratedInjector) generatedComponent()).injectStreamingOptionsFragment((StreamingOptionsFragment) this);
        }
    }
}
