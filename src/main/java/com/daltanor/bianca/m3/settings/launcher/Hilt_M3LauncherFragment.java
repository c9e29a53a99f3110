/*
 * Hilt base class for M3LauncherFragment, which extends androidx Fragment directly. The first
 * attach wraps the host context for the fragment component and performs field injection once,
 * through a component manager built lazily under a lock. Lookups of the context, of the layout
 * inflater and of the default ViewModel factory all go through that component, so later views and
 * ViewModels can take injected dependencies. The cast in inject means M3LauncherFragment must be
 * the subclass.
 */
package com.daltanor.bianca.m3.settings.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_M3LauncherFragment
        extends Fragment
        implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    // Set lazily in initializeComponentContext()
    private boolean disableGetContextFix;

    /**
     * volatile together with the lock below gives safe double-checked lazy creation.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps field injection to at most once per instance, even though both onAttach overloads call
     * inject.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails the state check if the fragment is reattached to an activity other than the one
        // its wrapper was built from.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Captured only once: the wrapper and the fix flag both come from the first host
            // context and are not refreshed on later attaches.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach when the fix flag is off, this returns null instead of
        // the stale wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework default factory through Hilt's DefaultViewModelFactories so
        // ViewModels this fragment requests can be created with injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((M3LauncherFragment_GeneratedInjector) generatedComponent()).injectM3LauncherFragment((M3LauncherFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component-aware context, so inflated views can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public Hilt_M3LauncherFragment() {
    }

    /**
     * Passes the layout id on to Fragment, which inflates it as the fragment's view.
     */
    public Hilt_M3LauncherFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
