/*
 * Attaches StreamFragment to Hilt. On attach it builds a context wrapper around the host context
 * and uses the fragment component to inject the fragment's fields exactly once. The lazily built
 * component manager backs both generatedComponent and inject. getContext, the view model factory
 * and the layout inflater all route through Hilt, so later lookups use the same component.
 */
package com.daltanor.bianca.ui.settings.streaming;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.daltanor.bianca.common.ui.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_StreamFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Creates the manager at most once. The volatile read skips the lock after the first call, and
     * the second null check inside the lock stops two racing threads from each creating one.
     */
    @Override
    public final FragmentComponentManager componentManager() {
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

    /**
     * If a wrapper already exists, the activity it wraps must be this activity, otherwise
     * checkState throws. Without this check, a fragment reused across activities would keep the
     * wrapper and injected objects of the first activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag makes this a no-op after the first call, so both onAttach overloads can
     * call it.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((StreamFragment_GeneratedInjector) generatedComponent()).injectStreamFragment((StreamFragment) this);
        }
    }

    /**
     * Clones the inflater around a Hilt wrapper so views inflated by this fragment get a context
     * tied to the fragment component.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
