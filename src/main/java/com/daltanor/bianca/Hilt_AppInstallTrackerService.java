/*
 * Base of the tracker service that injects the service's fields once, just before the parent
 * onCreate runs. componentManager builds a service component manager on first use,
 * generatedComponent hands back that manager's component, and inject casts the component to the
 * injector interface and passes this service to it.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.common.BaseForegroundService;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_AppInstallTrackerService extends BaseForegroundService implements GeneratedComponentManagerHolder { private volatile ServiceComponentManager componentManager; private final Object componentManagerLock = new Object(); private boolean injected;

    public Hilt_AppInstallTrackerService(boolean flag) {
        super(flag);
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The volatile field is checked twice, before and inside the lock, so racing threads publish
     * just one manager.
     */
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * The flag turns repeat calls into no-ops, so the fields are set at most once per instance.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((AppInstallTrackerService_GeneratedInjector) generatedComponent()).injectAppInstallTrackerService(((AppInstallTrackerService) this));
        }
    }

    /**
     * Injection comes first so that the parent's onCreate can already see the injected fields.
     */
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
