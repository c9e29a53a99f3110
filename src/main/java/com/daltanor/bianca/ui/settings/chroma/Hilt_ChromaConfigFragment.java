/*
 * Base fragment that connects ChromaConfigFragment to Hilt. On attach it wraps the host context in
 * a component-aware wrapper and then injects fields once. getContext and the layout inflater both
 * hand out that wrapper, so callers and inflated views resolve dependencies through the fragment's
 * component. The component manager is created lazily under a lock and backs generatedComponent()
 * and inject().
 */
package com.daltanor.bianca.ui.settings.chroma;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ChromaConfigFragment extends Fragment
        implements GeneratedComponentManager {
    private volatile FragmentComponentManager componentManager;

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock stops a racing thread from creating another.
     */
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

    private final Object componentManagerLock = new Object();

    /**
     * Null until the first attach, then kept and reused for the rest of the fragment's life.
     */
    private ContextWrapper componentContext;

    /**
     * Captured together with the wrapper; when true, getContext skips the detached check and
     * returns the stored wrapper.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    public Hilt_ChromaConfigFragment() {
        super();
    }

    /**
     * Fragment's onAttach(Context) may itself call the Activity overload below, so both paths
     * initialize and inject, relying on the null check and the injected flag to do each only once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Passes a layout id to Fragment, which inflates it as the fragment's default view.
     */
    public Hilt_ChromaConfigFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Rejects reattachment to a different activity: a wrapper left from an earlier attach must
        // point at this same activity, otherwise checkState throws with the given message.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later attaches and getContext
        // calls reuse both.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Once the fragment detaches, the base context is null, and unless the fix is disabled
        // this returns null instead of a wrapper around a stale context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context, so views inflated for this fragment can
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so ViewModels requested without an explicit factory are
        // created through Hilt's fragment-level factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so the second onAttach path and any re-entrant call return
            // without injecting again.
            injected = true;
            ((ChromaConfigFragment_GeneratedInjector) generatedComponent()).injectChromaConfigFragment((ChromaConfigFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
