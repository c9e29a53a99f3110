/*
 * Connects M3StreamingFragment to Hilt. Attaching wraps the host context once and then injects the
 * fragment a single time through the fragment component, which comes from a manager built lazily
 * under a lock. Because of this, generatedComponent and inject work only once the fragment has a
 * host. getContext returns the wrapped context, and onGetLayoutInflater clones the inflater with
 * it. View models from the default factory are created through Hilt's fragment factory.
 */
package com.daltanor.bianca.m3.settings.streaming;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_M3StreamingFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so a thread that reads it as non-null outside the lock also sees the finished
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_M3StreamingFragment() {
    }

    public GeneratedComponentManager<?> componentManager() {
        return componentManagerImpl();
    }

    public final FragmentComponentManager componentManagerImpl() {
        // Checked again inside the lock so two threads that both passed the first check do not
        // each build a manager.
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
     * Passes a content layout id up to Fragment, which inflates it in onCreateView.
     */
    public Hilt_M3StreamingFragment(int i) {
        super(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = false;
        // The first attach has no wrapper yet. A later attach must come from the same activity, or
        // checkState throws, because the component and the injected fields were tied to the first
        // host.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameActivity = true;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // Both values are taken from the first host context and kept for the rest of the
            // fragment's life.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached this returns null unless the fix flag reports disabled; in that case the
        // stored wrapper is returned even though there is no host.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The guard lets the Context and Activity onAttach overloads both run while injecting only
        // once.
        if (!this.injected) {
            this.injected = true;
            ((M3StreamingFragment_GeneratedInjector) generatedComponent()).injectM3StreamingFragment((M3StreamingFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
