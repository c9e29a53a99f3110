/*
 * Sets two fields of the tracker service, a repository and a coroutine scope, each taken from its
 * own provider. injectMembers asks each provider for a value on every call, casts it to the
 * expected type and passes it to a static setter, which writes the field directly. The untyped
 * injectMembers(Object) only casts and forwards, so any argument that is not a tracker service
 * fails with ClassCastException.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import kotlinx.coroutines.CoroutineScope;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppInstallTrackerService_MembersInjector implements MembersInjector {
    private final Provider appInstallingRepositoryProvider;

    private final Provider globalScopeProvider;

    public AppInstallTrackerService_MembersInjector(
        Provider appInstallingRepositoryProvider,
        Provider globalScopeProvider) {
        this.appInstallingRepositoryProvider = appInstallingRepositoryProvider;
        this.globalScopeProvider = globalScopeProvider;
    }

    public static MembersInjector create(
        Provider appInstallingRepositoryProvider,
        Provider globalScopeProvider) {
        return new AppInstallTrackerService_MembersInjector(appInstallingRepositoryProvider, globalScopeProvider);}

    @Override
    public void injectMembers(Object instance) {
        injectMembers((AppInstallTrackerService) instance);
    }

    /**
     * The repository is set before the scope, and nothing is cached here, so a second call fetches
     * both values again from the providers.
     */
    public void injectMembers(AppInstallTrackerService instance) {
        injectAppInstallingRepository(instance, (IAppInstallRepository) appInstallingRepositoryProvider.get());
        injectGlobalScope(instance, (CoroutineScope) globalScopeProvider.get());
    }

    /**
     * The setter writes the field directly, so the service field must stay visible to this
     * package.
     */
    public static void injectAppInstallingRepository(AppInstallTrackerService instance,
        IAppInstallRepository appInstallingRepository) {
        instance.appInstallingRepository = appInstallingRepository;
    }

    /**
     * The qualifier picks which CoroutineScope binding fills the field; the setter itself checks
     * nothing, not even for null.
     */
    @GlobalCoroutineScope
    public static void injectGlobalScope(AppInstallTrackerService instance, CoroutineScope globalScope) {
        instance.globalScope = globalScope;
    }
}
