package com.daltanor.bianca.m3.settings.firmware;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.impl.utils.f;

import com.daltanor.bianca.common.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import okhttp3.internal.platform.d;

public abstract class Hilt_M3FirmwareReleaseNoteContentFragment extends BaseFragment implements dagger.hilt.internal.b {

    /**
     * volatile so that the double-checked lock below hands other threads a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    private boolean injected = false;

    public dagger.hilt.internal.b componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The re-check under the lock keeps concurrent callers from creating two managers.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads may fire for one attach. initializeComponentContext and the
        // injected flag make the repeat harmless.
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on first attach, or when the existing wrapper belongs to this
        // activity. A reattach to another activity makes it false.
        f.b(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    // This is called multiple times on the same Fragment instance.
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = d.x(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Detached, this yields null unless the flag was set at first attach. The wrapper returned
        // is always the one built on first attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapping this fragment.
        inflater = inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return _COROUTINE.a.o(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Flag first, then injection, so reentrant calls inject at most once.
            injected = true;
            ((M3FirmwareReleaseNoteContentFragment_GeneratedInjector) generatedComponent()).injectM3FirmwareReleaseNoteContentFragment((M3FirmwareReleaseNoteContentFragment) this);
        }
    }
}
